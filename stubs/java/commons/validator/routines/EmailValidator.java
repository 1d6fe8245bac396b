// Stand-in for the e-mail check of a commons-validator copy (package commons.validator.routines).
package commons.validator.routines;

import java.util.regex.Pattern;

public class EmailValidator {
    private static final String ATOM = "[A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+";
    private static final Pattern LOCAL = Pattern.compile(ATOM + "(\\." + ATOM + ")*");
    private static final String LABEL = "[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?";
    private static final Pattern DOMAIN = Pattern.compile("(" + LABEL + "\\.)+[A-Za-z]{2,63}");
    private static final Pattern LOCAL_DOMAIN = Pattern.compile(LABEL);

    private static final EmailValidator INSTANCE = new EmailValidator(false);
    private static final EmailValidator INSTANCE_ALLOW_LOCAL = new EmailValidator(true);

    private final boolean allowLocal;

    private EmailValidator(boolean allowLocal) {
        this.allowLocal = allowLocal;
    }

    /** allowLocal also accepts a domain of one label, such as user@localhost. */
    public static EmailValidator getInstance(boolean allowLocal) {
        return allowLocal ? INSTANCE_ALLOW_LOCAL : INSTANCE;
    }

    public boolean isValid(String email) {
        if (email == null || email.endsWith(".")) {
            return false;
        }
        int at = email.lastIndexOf('@');
        if (at <= 0 || at > 64 || at == email.length() - 1 || email.length() > 254) {
            return false;
        }
        String domain = email.substring(at + 1);
        return LOCAL.matcher(email.substring(0, at)).matches()
                && (DOMAIN.matcher(domain).matches() || allowLocal && LOCAL_DOMAIN.matcher(domain).matches());
    }
}
