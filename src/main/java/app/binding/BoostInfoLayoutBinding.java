package app.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * The four text views of the boost info rows (boost_info_layout): loss and improvement amplitudes,
 * the ping and its amplitude.
 */
public final class BoostInfoLayoutBinding {
    @NonNull
    public final TextView improveAmplitude;
    @NonNull
    public final TextView lossAmplitude;
    @NonNull
    public final TextView ping;
    @NonNull
    public final TextView pingAmplitude;

    public BoostInfoLayoutBinding(@NonNull TextView improveAmplitude, @NonNull TextView lossAmplitude,
            @NonNull TextView ping, @NonNull TextView pingAmplitude) {
        this.improveAmplitude = improveAmplitude;
        this.lossAmplitude = lossAmplitude;
        this.ping = ping;
        this.pingAmplitude = pingAmplitude;
    }
}
