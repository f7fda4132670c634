/*
 * Loads classes from encrypted class files at the applet code base. JWebEdixx.init creates it with
 * the configured license key and calls loadClass, which reaches findClass; that decrypts the file
 * in 8-byte blocks and defines the class from the result.
 */
package com.mitano.jwebedixx;

import app.html.BlockCipher;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.net.URL;

class LicenseClassLoader extends ClassLoader
{
   private final JWebEdixx owner;
   String key;
   
   public LicenseClassLoader(JWebEdixx owner, String key)
   {
      this.owner = owner;
      this.key = key;
   }

   public final Class findClass(String name)
   {
      byte[] b = loadClassBytes(name);
      // When loading failed, b is null and b.length throws NullPointerException.
      return defineClass(name, b, 0, b.length);
   }

   private byte[] loadClassBytes(String name)
   {
      try
      {
         URL u = new URL(JWebEdixx.getCodeBase2() + name + ".class");
         DataInputStream dis = new DataInputStream(u.openStream());
         BlockCipher bc = new BlockCipher(3);
         // The key is the license string's bytes in the platform default charset.
         bc.setKey(key.getBytes());
         
         byte[] v1 = new byte[8];
         byte[] v2 = new byte[8];

         ByteArrayOutputStream baos = new ByteArrayOutputStream();
         
         int read = dis.read(v2, 0, 8);
         while (read != (-1))
         {
            // Decrypts v2 into v1; a padding byte of 3 makes the write below keep the first 5
            // bytes.
            bc.processBlock(v2, v1);
            // the last byte of each decrypted block holds the padding length
            baos.write(v1, 0, 8-v1[7]);  
            read = dis.read(v2, 0, 8);
         }
         return baos.toByteArray();
      }
      catch(Exception e)
      {
         System.err.println("problem loading license!");
         e.printStackTrace();
         return null;
      }
   }
}
