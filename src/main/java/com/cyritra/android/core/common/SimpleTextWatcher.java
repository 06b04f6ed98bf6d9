/*
 * Collapses TextWatcher's three callbacks into one: the before and during callbacks stay empty,
 * and afterTextChanged passes the final text as a String to the abstract overload.
 */
package com.cyritra.android.core.common;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher that hands subclasses only the new text, once it has changed.
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    public abstract void onTextChanged(String text);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        onTextChanged(s.toString());
    }
}
