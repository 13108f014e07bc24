/*
 * StoreBox accessors that read and write one string under the key "package".
 */
package net.evrolix.musicplayer.util;

import net.orange_box.storebox.annotations.method.KeyByString;

public interface Preferences {

    @KeyByString("package")
    public String getPackage();

    @KeyByString("package")
    public void setPackage(String name);

}
