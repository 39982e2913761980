package ru.landario.combinationsintheitalianopeninglite.databases;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Base class of the masters that each keep one JSON file in the databases folder of the app's
 * private storage.
 */
public class DatabaseMaster {
    protected final Context mContext;

    public DatabaseMaster(Context context) {
        mContext = context;
    }

    /**
     * Works right after the constructor, since the subclasses' field initialisers call it.
     */
    protected String getDatabasesDirectory() {
        return pathCombine(mContext.getFilesDir().getPath(), "databases");
    }

    protected String pathCombine(String folder, String fileName) {
        return new File(folder, fileName).getPath();
    }

    protected boolean folderExists(String path) {
        return new File(path).isDirectory();
    }

    protected boolean fileExists(String path) {
        return new File(path).isFile();
    }

    /**
     * Returns the file's text, or null when it cannot be read.
     */
    protected String readStringFromFile(String path) {
        File file = new File(path);
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream inputStream = new DataInputStream(new FileInputStream(file))) {
            inputStream.readFully(bytes);
            return new String(bytes, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Makes the folder first if it does not exist yet, as on the first save of the defaults.
     */
    protected void writeStringToFile(String text, String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            outputStream.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    protected void deleteFileIfExists(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }
}
