/*
 * Checks that ImageSizeReader gets the width and height from the bytes of an image file, and that
 * it reports data which is not an image as invalid.
 */
package app.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;

public class ImageSizeReaderTest {

  @Test
  public void readsTheSizeOfGifPngAndJpeg() throws Exception {
    String[] formats = { "gif", "png", "jpg" };
    for (int i = 0; i < formats.length; i++) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      // ImageIO writes a 17 by 5 image in each format, so every read must give those two numbers.
      ImageIO.write(new BufferedImage(17, 5, BufferedImage.TYPE_INT_RGB), formats[i], out);
      ImageSizeReader reader = new ImageSizeReader();
      reader.read(new ByteArrayInputStream(out.toByteArray()));
      assertTrue(formats[i], reader.isValid());
      assertEquals(formats[i], 17, reader.getWidth());
      assertEquals(formats[i], 5, reader.getHeight());
    }
  }

  @Test
  public void refusesWhatIsNoImage() throws Exception {
    ImageSizeReader reader = new ImageSizeReader();
    // The GIF signature appears only after markup, so it does not make the data an image.
    reader.read(new ByteArrayInputStream("<html>GIF89a</html>".getBytes("US-ASCII")));
    assertFalse(reader.isValid());
  }
}
