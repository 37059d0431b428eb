/*
 * Background thread that opens a TCP connection to a host taken from the "cyreza.device_host"
 * system property (loopback by default) and watches the text it sends. A failed connect is retried
 * every 5 seconds until it succeeds or the thread is stopped. After connecting, each chunk read
 * that contains "0" sends an empty message to the Handler; a chunk containing "1" only logs and
 * pauses briefly. The thread ends when stopConnect is called, after more than 50 reads in a row
 * return nothing, or on an I/O error. stopConnect blocks until that has happened.
 */
package com.cyreza.android.streaming;

import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class SignalThread extends Thread {
    private static final String TAG = "SingnalThread";
    private Handler mHandler;
    /**
     * Volatile because the caller writes it and the worker reads it in both loops.
     */
    private volatile boolean isRunning = false;
    /**
     * Always the socket currently in use, so stopConnect can close it from another thread and
     * unblock a pending connect or read.
     */
    private volatile Socket mSocket;

    public SignalThread(Handler mHandler) {
        this.mHandler = mHandler;
    }

    /**
     * Order matters: the flag is cleared so the loops exit, the socket is closed to break blocking
     * I/O, interrupt ends a sleep, and join waits for run to return. Called from the worker thread
     * itself, join would wait forever.
     */
    public void stopConnect() {
        isRunning = false;
        Socket socket = mSocket;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // wakes the thread from its wait before it tries again
        this.interrupt();
        try {
            this.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag is set before start so run sees it true; a Thread can be started only once, so a
     * second call throws IllegalThreadStateException.
     */
    public void startConnect() {
        isRunning = true;
        this.start();
    }

    @Override
    public void run() {
        connectHttp();
    }

    /**
     * Returns -1 on any abnormal exit and 0 after a requested stop; run ignores the value.
     */
    private int connectHttp() {
        Log.i("SingnalThread", "connectHttp()");

        InetSocketAddress SERVER_ADDRESS = new InetSocketAddress(System.getProperty("cyreza.device_host", "127.0.0.1"), 15002);
        Socket socket = new Socket();

        InputStream inputStream;
        // Each attempt uses a new socket. After a failure it sleeps 5 s and gives up only if the
        // thread has been stopped, so one failed attempt can take up to 10 s (5 s connect timeout
        // plus 5 s sleep).
        while (true) {
            try {
                socket = new Socket();
                mSocket = socket;
                socket.connect(SERVER_ADDRESS, 5000);
                inputStream = socket.getInputStream();
                if (inputStream != null && socket.isConnected()) {
                    break;
                }
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                if (!isRunning) {
                    return -1;
                }
            }
        }

        String inString;
        // A read fills at most 50 bytes, and each chunk is checked on its own, so a signal split
        // across two reads is seen per piece.
        byte[] recvData = new byte[50];

        // Counts reads in a row that return 0 or -1; after the peer closes, read keeps returning
        // -1, so the 51st such read ends the thread.
        int errRecv = 0;
        int recvRtn;
        while (isRunning) {
            try {
                if (socket.isClosed() || socket.isInputShutdown()) {
                    return -1;
                }
                recvRtn = inputStream.read(recvData);
                if (recvRtn > 0) {
                    errRecv = 0;
                    inString = new String(recvData, 0, recvRtn);
                    // "0" is checked first, so a chunk holding both, such as "10", counts only as
                    // a press.
                    if (inString.contains("0")) {
                        Log.i(TAG, "mHandler >>> Constant.HANDLER_DEVICE_PRESSED");
                        // 4: device pressed message
                        mHandler.sendEmptyMessage(4);
                    } else if (inString.contains("1")) {
                        Log.i(TAG, "mHandler >>> Constant.HANDLER_DEVICE_UP");
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // A stop requested while a chunk was being handled closes the streams here;
                    // the loop condition then exits, and closing again below has no effect on an
                    // already closed socket.
                    if (!isRunning) {
                        try {
                            inputStream.close();
                            socket.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    errRecv++;
                    if (errRecv > 50) {
                        inputStream.close();
                        socket.close();
                        Log.i(TAG, "mHandler >>> Constant.HANDLER_SIGNAL_THREAD");
                        return -1;
                    }
                }
            } catch (IOException e) {
                // Any read error ends the thread after a 2 s pause; there is no reconnect from
                // this point.
                e.printStackTrace();
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                try {
                    inputStream.close();
                    socket.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                return -1;
            }
        }

        // Reached only when isRunning was cleared, the normal stop path.
        try {
            inputStream.close();
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
