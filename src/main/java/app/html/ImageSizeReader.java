package app.html;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the width and height of a GIF, JPEG or PNG image from the start of its stream. Any other
 * data leaves the reader invalid.
 */
public class ImageSizeReader {

  private boolean valid;
  private int width;
  private int height;

  public final void read(InputStream stream) throws IOException {
    valid = false;
    width = 0;
    height = 0;
    DataInputStream in = new DataInputStream(stream);
    int b1 = in.read();
    int b2 = in.read();
    if (b1 == 'G' && b2 == 'I') {
      // "GIF87a"/"GIF89a", then the logical screen size, little endian
      byte[] head = new byte[8];
      in.readFully(head);
      if (head[0] == 'F' && head[1] == '8' && (head[2] == '7' || head[2] == '9') && head[3] == 'a') {
        width = (head[4] & 0xff) | (head[5] & 0xff) << 8;
        height = (head[6] & 0xff) | (head[7] & 0xff) << 8;
        valid = true;
      }
    } else if (b1 == 0x89 && b2 == 'P') {
      // signature, then the IHDR chunk: length, "IHDR", width, height
      byte[] head = new byte[6];
      in.readFully(head);
      if (head[0] == 'N' && head[1] == 'G' && head[2] == '\r' && head[3] == '\n') {
        in.readInt();
        if (in.readInt() == 0x49484452) {
          width = in.readInt();
          height = in.readInt();
          valid = true;
        }
      }
    } else if (b1 == 0xff && b2 == 0xd8) {
      // segments up to the first start of frame marker, which holds height and width
      while (true) {
        int marker = in.read();
        while (marker == 0xff)
          marker = in.read();
        if (marker == -1 || marker == 0xd9 || marker == 0xda)
          break;
        if (marker == 0x01 || (marker >= 0xd0 && marker <= 0xd7))
          continue;
        int length = in.readUnsignedShort();
        if (marker >= 0xc0 && marker <= 0xcf && marker != 0xc4 && marker != 0xc8 && marker != 0xcc) {
          in.readUnsignedByte();
          height = in.readUnsignedShort();
          width = in.readUnsignedShort();
          valid = true;
          break;
        }
        in.skipBytes(length - 2);
      }
    }
  }

  public final boolean isValid() {
    return valid;
  }

  public final int getWidth() {
    return width;
  }

  public final int getHeight() {
    return height;
  }
}
