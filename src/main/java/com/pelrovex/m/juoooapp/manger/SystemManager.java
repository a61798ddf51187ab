/*
 * Runs a shell command as root through su and changes a file's mode with chmod; both are static
 * calls that block until the child process ends.
 */
package com.pelrovex.m.juoooapp.manger;

import android.util.Log;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SystemManager {
    /**
     * Returns su's exit status, or -1 if starting su, writing the command or waiting throws; the
     * calling thread is blocked until su exits.
     */
    public static int RootCommand(String command) {
        Process process = null;
        DataOutputStream os = null;

        try {
            // stderr joins stdout, which is read to its end below, so a full pipe never blocks the shell
            process = new ProcessBuilder("su").redirectErrorStream(true).start();
            os = new DataOutputStream(process.getOutputStream());
            os.writeBytes(command + "\n");
            // Without the trailing exit, the root shell would keep waiting for more input, and
            // neither the read loop nor waitFor below would return.
            os.writeBytes("exit\n");
            os.flush();
            InputStream in = process.getInputStream();
            while (in.read() != -1) {
            }
            int i = process.waitFor();
            Log.d("SystemManager","i:"+i);
            return i;
        } catch (Exception e) {
            Log.d("SystemManager",e.getMessage());
            return -1;
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                process.destroy();
            } catch (Exception e2) {

            }
        }

    }


    //权限设置：其他应用（安装器）可读，只有本应用可写
    public static void setPermission(String filePath) {
        String[] command = {"chmod", "644", filePath};
        Runtime runtime = Runtime.getRuntime();
        try {
            Process process = runtime.exec(command);
            process.waitFor();
            process.destroy();
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
    }


}
