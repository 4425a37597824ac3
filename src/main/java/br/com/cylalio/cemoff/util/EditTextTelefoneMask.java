/*
 * Adds a phone mask whose pattern is picked again on every change from the count of digits typed.
 */
package br.com.cylalio.cemoff.util;

import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Brazilian phone with DDD: (##) ####-#### for 10 digits, (##) #####-#### for 11.
 */
public class EditTextTelefoneMask {

    public static String unmask(String s) {
        return Mask.unmask(s);
    }

    public static TextWatcher insert(EditText edt) {
        return new Mask.Watcher(edt) {
            @Override
            String mask(String digits) {
                // Eleven or more digits switch to the longer prefix, e.g. 17991234567 becomes (17)
                // 99123-4567.
                return digits.length() > 10 ? "(##) #####-####" : "(##) ####-####";
            }
        };
    }
}
