/*
 * ViewModel whose LiveData holds one fixed placeholder string, set at construction and exposed
 * read-only through getText.
 */
package com.solnezo.siswasekolahonline1a.ui.pr;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class PrModel extends ViewModel {

    private MutableLiveData<String> mText;

    public PrModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is pekerjaan rumah fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
