package com.pelrovex.m.juoooapp.manger;

import android.util.Log;

import java.io.DataOutputStream;
import java.io.IOException;

public class SystemManager {
    /**
     * Runs the command in a su shell and returns that shell's exit code, or -1 if starting the
     * process, writing to it or waiting throws.
     */
    public static int RootCommand(String command) {
        Process process = null;
        DataOutputStream os = null;

        try {
            process = Runtime.getRuntime().exec("su");
            os = new DataOutputStream(process.getOutputStream());
            os.writeBytes(command + "\n");
            // Without this exit line the shell keeps reading stdin and waitFor would not return.
            os.writeBytes("exit\n");
            os.flush();
            int i = process.waitFor();
            Log.d("SystemManager","i:"+i);
            return i;
        } catch (Exception e) {
            Log.d("SystemManager",e.getMessage());
            return -1;
        } finally {
            // Errors during cleanup are ignored, so the result already chosen above is kept.
            try {
                if (os != null) {
                    os.close();
                }
                process.destroy();
            } catch (Exception e2) {

            }
        }

    }


    //权限设置
    public static void setPermission(String filePath) {
        String command = "chmod 777 " + filePath;
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
