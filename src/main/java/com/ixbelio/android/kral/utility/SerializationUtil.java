/*
 * Converts objects to and from byte arrays with standard Java serialization, so fromByteArray
 * reverses toByteArray. Both methods print any failure and return null instead of throwing.
 */
package com.ixbelio.android.kral.utility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

public abstract class SerializationUtil {
	public static Object fromByteArray(byte[] byteArray) {
		Object object = null;
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArray);
		ObjectInput objectInput = null;
		try {
			objectInput = new ObjectInputStream(byteArrayInputStream);
			// A missing class or a malformed stream leaves the result null, and the stream is
			// closed in finally whether or not reading succeeded.
			object = objectInput.readObject();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (objectInput != null) {
					objectInput.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return object;
	}

	public static byte[] toByteArray(Object object) {
		byte[] byteArray = null;

		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		ObjectOutput objectOutput = null;
		try {
			objectOutput = new ObjectOutputStream(byteArrayOutputStream);
			objectOutput.writeObject(object);
			// Flushing pushes buffered serialized data into the byte stream before it is copied;
			// without it the copied array could be incomplete.
			objectOutput.flush();
			byteArray = byteArrayOutputStream.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				byteArrayOutputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return byteArray;
	}
}
