/*
 * Stand-in for the platform's image decoder reading a picture from a file descriptor (Robolectric's
 * legacy graphics, which run on this JVM on every architecture, leave that native call empty, so a
 * picture shown from a content:// URI, e.g. the one picked from the gallery, cannot be decoded):
 * decodes it from the descriptor's bytes as Robolectric already does for streams.
 * Registered in src/test/resources/robolectric.properties, so tests and the start command use it.
 */
package standin.shadow;

import android.graphics.ImageDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

@Implements(value = ImageDecoder.class, isInAndroidSdk = false)
public class ShadowFileImageDecoder extends ShadowImageDecoder {

    /** The decoder of an open file: reads the file through a stream. */
    @Implementation
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation,
                                          ImageDecoder.Source source) throws IOException {
        // length is ignored; the platform reads just length bytes.
        return nCreate(new FileInputStream(fd), new byte[16 * 1024], preferAnimation, source);
    }
}
