/*
 * Callbacks that hand sockets to onProtect by descriptor or object, plus termination and start
 * notices.
 */
package com.sybetro.listener;

import java.net.DatagramSocket;
import java.net.Socket;

public interface OnNativeListener {

    boolean onProtect(int socket);

    boolean onProtect(Socket socket);

    boolean onProtect(DatagramSocket socket);

    void onTerminated();

    void onDividerStart();
}
