// Stand-in for the toggle library's OnToggledListener: told the new state after each tap.
package com.github.angads25.toggle.interfaces;

import com.github.angads25.toggle.LabeledSwitch;

public interface OnToggledListener {

    void onSwitched(LabeledSwitch labeledSwitch, boolean isOn);
}
