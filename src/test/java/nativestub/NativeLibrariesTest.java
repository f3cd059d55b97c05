package nativestub;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.ps.speedometer.utils.NativeUtilsAndroid5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import loader.SoLibraryLoader;

/**
 * The libraries that no other test reaches are found the way the code loads them: the multi-process
 * datastore's counter through the app's loader (as BoostStatusRecorder loads it), and the speed
 * probe's sendto through its class's own System.loadLibrary.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeLibrariesTest {
    @Test
    public void datastoreCounterAndSpeedProbeLibrariesLoadAndAnswer() {
        Context context = ApplicationProvider.getApplicationContext();
        new SoLibraryLoader().loadLibrary(context, "datastore_shared_counter");
        // No socket behind the descriptor: nothing is sent, and the caller gets -1.
        assertEquals(-1, NativeUtilsAndroid5.sendto(-1, new byte[4], 0, 4, 0, "127.0.0.1", 9909));
    }
}
