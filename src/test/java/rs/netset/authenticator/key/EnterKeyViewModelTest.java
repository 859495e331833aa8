/*
 * Calls EnterKeyViewModel's static isLabelValid and isSecretValid directly, with no view or
 * Android context, to fix where each check turns false.
 */
package rs.netset.authenticator.key;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The key form's rules: a label, and a key of exactly 32 letters or digits.
 */
public class EnterKeyViewModelTest {

    @Test
    public void theFormNeedsALabelAndThirtyTwoLettersOrDigits() {
        assertTrue(EnterKeyViewModel.isLabelValid("Bank"));
        assertFalse(EnterKeyViewModel.isLabelValid(""));
        assertFalse(EnterKeyViewModel.isLabelValid(null));
        // The accepted key mixes upper and lower case, so case is not checked; the failures are 31
        // characters, 33 characters, and 32 ending in a hyphen.
        assertTrue(EnterKeyViewModel.isSecretValid("GEZDGNBVGY3TQOJQgezdgnbvgy3tqojq"));
        assertFalse(EnterKeyViewModel.isSecretValid("GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJ"));
        assertFalse(EnterKeyViewModel.isSecretValid("GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQA"));
        assertFalse(EnterKeyViewModel.isSecretValid("GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJ-"));
    }
}
