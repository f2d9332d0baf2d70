/*
 * Stand-in for PLDroidPlayer's media controller contract (com.pili.pldroid.player, not served by any registry):
 * the control bar a PLVideoView shows and hides on taps and drives the player with.
 */
package com.pili.pldroid.player;

import android.view.View;
import android.widget.MediaController;

public interface IMediaController {

    /** The player the controls act on. */
    void setMediaPlayer(MediaController.MediaPlayerControl player);

    /** The view the controls are shown over. */
    void setAnchorView(View view);

    /** Shows the controls. */
    void show();

    /** Hides the controls. */
    void hide();

    /** Whether the controls are showing. */
    boolean isShowing();
}
