/*
 * Callback that receives the clicked view along with an untyped item.
 */
package net.evrolix.musicplayer.view;

import android.view.View;

public interface FragmentItemClickListener {
    void onClick(View view, Object object);
}
