// Stand-in for FragmentBackHandler (not served): a fragment that handles the back key itself.
package com.github.ikidou.fragmentBackHandler;

public interface FragmentBackHandler {
    boolean onBackPressed();
}
