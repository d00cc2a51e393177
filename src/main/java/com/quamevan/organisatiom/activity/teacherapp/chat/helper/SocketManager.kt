/*
 * Keeps one shared Socket.IO client that identifies the user through a sender_id query.
 * initializeSocket must run first, because every other call uses the lateinit socket and throws
 * before it is set.
 */
package com.quamevan.organisatiom.activity.teacherapp.chat.helper

import io.socket.client.IO
import io.socket.client.Socket

import org.json.JSONObject

object SocketManager {

    const val SOCKET_SERVER_URL = "http://chat.example:4001/"
    lateinit var socket: Socket

    fun initializeSocket(url: String, senderId: String) {
        val options = IO.Options()
        options.query = "sender_id=$senderId"
        socket = IO.socket(url, options)
    }

    fun connectSocket() {
        if (!isConnected()) {
            socket.connect()
        }
    }

    fun disconnectSocket() {
        if (isConnected()) {
            socket.disconnect()
        }
    }

    /**
     * With no arguments, off() drops every event listener but leaves the connection open.
     */
    fun closeAllSocket(){
        socket.off()
    }

    private fun isConnected(): Boolean {
        return socket.connected()
    }

    /**
     * Emits a join event carrying sender_id; the socket should already be connected.
     */
    fun joinSocket(senderId:String){
        val jsonObject = JSONObject().apply {
            put("sender_id",senderId)
        }
        socket.emit("join",jsonObject)
    }
}
