// Stand-in for HappyBubble (not served): where a bubble may go around the clicked view.
package com.xujiaji.happybubble;

public enum Auto {
    UP_AND_DOWN
}
