/*
 * Encodes a bitmap to PNG bytes, returning null when given no bitmap.
 */
package com.wellator.model.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Util {
	public static byte[] bitmapToBytes(Bitmap bitmap){
		byte[] content = null;
		if(bitmap != null){
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
			content = outputStream.toByteArray();
		}
		return content;
	}
}
