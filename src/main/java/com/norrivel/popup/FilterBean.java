/*
 * Plain holder for one filter menu: its name, the modes it offers and the mode currently selected.
 */
package com.norrivel.popup;

import java.util.List;

public class FilterBean {
    /**
     * Stores the given references as they are, so the modes list is shared with the caller.
     */
    public FilterBean(String name , TableMode selected, List<TableMode> modes){
        this.name = name;
        this.selected = selected;
        this.modes = modes;
    }

    private TableMode selected;  //选中的模式
    private List<TableMode> modes;  //全部模式
    private String name;  //过滤菜单的名称

    public TableMode getSelected() {
        return selected;
    }

    public List<TableMode> getModes() {
        return modes;
    }

    public String getName() {
        return name;
    }

    public void setSelected(TableMode selected) {
        this.selected = selected;
    }

    public void setModes(List<TableMode> modes) {
        this.modes = modes;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * One mode, holding only its label, which is readable within this package.
     */
    public static class TableMode{
        public TableMode(String label){
            this.label = label;
        }
        String label;  //模式名称
    }
}
