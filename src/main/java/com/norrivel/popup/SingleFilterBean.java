/*
 * Holds one filter group: its list of TableMode options and the one currently selected, which the
 * popup's label clicks read and update.
 */
package com.norrivel.popup;

import java.util.List;

public class SingleFilterBean {
    private TableMode selectedMode;
    private List<TableMode> modes;

    public SingleFilterBean(TableMode selectedMode, List<TableMode> modes) {
        this.selectedMode = selectedMode;
        this.modes = modes;
    }

    public TableMode getSelectedMode() {
        return selectedMode;
    }

    public List<TableMode> getModes() {
        return modes;
    }

    public void setSelectedMode(TableMode selectedMode) {
        this.selectedMode = selectedMode;
    }

    public void setModes(List<TableMode> modes) {
        this.modes = modes;
    }

    /**
     * Wraps only the display text; the popup shows label on each option and compares modes by
     * reference, so two modes with equal labels stay distinct.
     */
    static public class TableMode {
        String label;

        public TableMode(String label) {
            this.label = label;
        }
    }


}
