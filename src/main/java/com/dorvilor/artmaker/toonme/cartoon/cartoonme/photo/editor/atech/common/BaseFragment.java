/*
 * Empty Fragment base whose public no-argument constructor lets the framework recreate subclasses.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.common;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    public BaseFragment() {
    }
}
