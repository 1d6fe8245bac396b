// Stand-in for the commons-validator copy that the code imports as commons.validator.routines:
// hands the e-mail check on to the served commons-validator.
package commons.validator.routines;

public class EmailValidator {
    private final org.apache.commons.validator.routines.EmailValidator validator;

    private EmailValidator(boolean allowLocal) {
        validator = org.apache.commons.validator.routines.EmailValidator.getInstance(allowLocal);
    }

    public static EmailValidator getInstance(boolean allowLocal) {
        return new EmailValidator(allowLocal);
    }

    public boolean isValid(String email) {
        return validator.isValid(email);
    }
}
