/*
 * Stores and loads one object per file in the app's private storage using Java serialization;
 * writeObject and readObject pair up by file name, and the caller casts the read result to the
 * type it wrote. Every failure is printed and swallowed, so callers never see an exception.
 */
package com.qualatra.gw.base.tools;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectSaveUtils {

    public static Object readObject(Context context, String fileName) {
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        Object object = null;
        try {
            fis = context.openFileInput(fileName);
            ois = new ObjectInputStream(fis);
            // A missing file or a stream that cannot be deserialized ends in the catch with object
            // still null, so null covers both nothing saved and a failed read.
            object = ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null){
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (ois != null){
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return object;
    }

    public static void writeObject(Context context, String fileName, Object object) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            // MODE_PRIVATE replaces the file's earlier content; the object and everything it
            // references must be Serializable, or writeObject throws and the error is only
            // printed.
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(object);
            // 先写出缓冲数据，下面会先关闭文件流
            oos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
