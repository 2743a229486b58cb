/*
 * Feeds a b_2 stage built with -0.1 into slot 0 and a SwitchableGroupFilter built with true into
 * slot 1 of a t stage, which feeds this. There are no K or O overrides, so nothing here can be
 * adjusted.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter;

import project.android.imageprocessing.c.f_2;
import project.android.imageprocessing.c.l.t;
import project.android.imageprocessing.c.m.b_2;

public class DarkenFilter extends f_2 {

    public DarkenFilter() {
        SwitchableGroupFilter switcher = new SwitchableGroupFilter(true);
        b_2 adjust = new b_2(-0.1f);
        t blend = new t();

        switcher.D(blend);
        adjust.D(blend);
        blend.D(this);

        blend.S(adjust,0);
        blend.S(switcher,1);

        R(adjust);
        R(switcher);
        S(blend);
    }
}
