package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the phone's camera app (a device; not served by any registry), which answers the
 * intents an app starts for it: {@code ACTION_IMAGE_CAPTURE} takes a plain placeholder picture
 * (a grey 600x800 JPEG) and writes it to the EXTRA_OUTPUT URI; {@code com.android.camera.action.CROP}
 * crops the picture at the intent's URI to the centre square of aspectX:aspectY, scaled to
 * outputX x outputY, and returns it as "data".
 * Both give RESULT_OK to the activity that asked. {@link #install()} makes photo intents resolve to
 * it, for screens that look for a camera app first.
 */
public class CameraStandIn {

    private static final String ACTION_CROP = "com.android.camera.action.CROP";

    /** Installs the camera app on the phone, so that a photo intent resolves to it. */
    public static void install() {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** Answers the intent if it is for the camera app; false if it is not. */
    public static boolean answer(Activity caller, Intent intent) {
        try {
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
                shadowOf(caller).receiveResult(intent, Activity.RESULT_OK, takePicture(caller, intent));
                return true;
            }
            if (ACTION_CROP.equals(intent.getAction())) {
                shadowOf(caller).receiveResult(intent, Activity.RESULT_OK, crop(caller, intent));
                return true;
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return false;
    }

    private static Intent takePicture(Activity caller, Intent intent) throws IOException {
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = caller.getContentResolver().openOutputStream(output)) {
            // Always the same grey picture; a real camera app stores what its lens captured.
            ImageIO.write(MediaStoreStandIn.plainPicture(java.awt.Color.GRAY), "jpg", out);
        }
        return new Intent();
    }

    private static Intent crop(Activity caller, Intent intent) throws IOException {
        Bitmap source;
        try (InputStream in = caller.getContentResolver().openInputStream(intent.getData())) {
            source = BitmapFactory.decodeStream(in);
        }
        int aspectX = intent.getIntExtra("aspectX", 1);
        int aspectY = intent.getIntExtra("aspectY", 1);
        int width = Math.min(source.getWidth(), source.getHeight() * aspectX / aspectY);
        int height = width * aspectY / aspectX;
        // Always the centre; a real crop screen lets the user move the frame.
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, intent.getIntExtra("outputX", width), intent.getIntExtra("outputY", height), true);
        return new Intent().putExtra("data", scaled);
    }
}
