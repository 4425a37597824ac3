/*
 * Keeps an EditText showing its digits laid into a pattern. On each change, Watcher strips every
 * non-digit, asks its mask method for a pattern and writes the text back through format. insert
 * uses one fixed pattern, while subclasses such as the phone mask choose a pattern from the digit
 * count.
 */
package br.com.cylalio.cemoff.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Formats the digits typed into an EditText into a mask where '#' stands for a digit, e.g.
 * "##/####" turns 122030 into 12/2030.
 */
public abstract class Mask {

    public static String unmask(String s) {
        return s.replaceAll("[^0-9]", "");
    }

    public static TextWatcher insert(final String mask, EditText edt) {
        return new Watcher(edt) {
            @Override
            String mask(String digits) {
                return mask;
            }
        };
    }

    /**
     * A mask character is written only when a digit follows it, so deleting one works.
     */
    static String format(String mask, String digits) {
        StringBuilder s = new StringBuilder();
        int i = 0;
        for (char m : mask.toCharArray()) {
            // The loop stops at the first mask character after the digits run out, so "##/####"
            // with 12 gives "12", not "12/". Digits beyond the mask's '#' count are dropped.
            if (i >= digits.length()) break;
            s.append(m == '#' ? digits.charAt(i++) : m);
        }
        return s.toString();
    }

    abstract static class Watcher implements TextWatcher {
        private final EditText edt;
        private boolean updating;

        Watcher(EditText edt) {
            this.edt = edt;
        }

        abstract String mask(String digits);

        @Override
        public void afterTextChanged(Editable s) {
            // setText below fires afterTextChanged again; the flag makes that nested call return
            // at once instead of formatting in a loop.
            if (updating) return;
            String digits = unmask(s.toString());
            String text = format(mask(digits), digits);

            updating = true;
            edt.setText(text);
            // The cursor moves to the end because the rewritten text can be longer or shorter than
            // what was typed.
            edt.setSelection(text.length());
            updating = false;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
