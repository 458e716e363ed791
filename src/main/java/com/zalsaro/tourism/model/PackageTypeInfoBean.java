/*
 * Serializable holder of one package type's icon number, name and selection flag, each read and
 * replaced through its own getter and setter.
 */
package com.zalsaro.tourism.model;

import java.io.Serializable;

/**
 *
 * Model bean for various categories of package
 * includes icon image and package name information
 *
 */
public class PackageTypeInfoBean implements Serializable {

    private int pkgTypeIcon;
    private String pkgTypeName;
    private boolean selected;

    public int getPkgTypeIcon() {
        return pkgTypeIcon;
    }

    public void setPkgTypeIcon(int pkgTypeIcon) {
        this.pkgTypeIcon = pkgTypeIcon;
    }

    public String getPkgTypeName() {
        return pkgTypeName;
    }

    public void setPkgTypeName(String pkgTypeName) {
        this.pkgTypeName = pkgTypeName;
    }

    /**
     * This getter is named getSelected rather than isSelected. The flag stays false until
     * setSelected is called.
     */
    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
