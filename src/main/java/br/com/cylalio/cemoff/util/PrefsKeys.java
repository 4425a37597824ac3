/*
 * Holds a shared preference key constant.
 */
package br.com.cylalio.cemoff.util;

public class PrefsKeys {
    public static final String CATEGORIAS = "categorias";
}
