/*
 * Keeps one TCP socket to the host and port from Config and drives it with background threads: a
 * connection loop reconnects when Disconnected and starts a send thread and a receive thread once,
 * the send thread writes queued SocketTransferData items in order, and the receive thread reads
 * length-prefixed BSON documents and hands each decoded one to ReceiverData. Send only enqueues,
 * so callers learn the outcome through each item's DisposeState and OnMyAction callback. All
 * threads share ConnedState, the socket streams and the three lists, and any change to
 * Disconnected fails every item awaiting a reply and empties all lists. Nothing is written until
 * Start or Start1 runs, since only the connection loops start the send thread.
 */
package ZenriTo;

import ConfigManage.Config;

import CustomEnum.ConnedStateEnum;
import CustomEnum.DisposeStateEnum;
import CustomEnum.SendStateEnum;

import android.util.Log;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.bson.BSON;
import org.bson.BSONObject;

public class BaseSocketTransfer {

    private InputStream input;
    private OutputStream output;
    String TAG = "BaseSocketTransfer";
    /**
     * Gate checked by Send: after CloseSend, Send refuses new items with SendFailureDataException,
     * but items already queued are still written.
     */
    boolean m_SendState = true;
    Socket socket = null;
    /**
     * volatile because the connection, send and receive threads all read it and any of them may
     * change it through ChangeConnedState.
     */
    private volatile ConnedStateEnum ConnedState = ConnedStateEnum.Disconnected;

    /**
     * sendDataList holds items waiting to be written, head first; NoResultDataList holds items
     * written, or being written, that have had no reply; ResultDataList is only cleared in this
     * class.
     */
    SocketTransferDataList sendDataList = new SocketTransferDataList();
    SocketTransferDataList NoResultDataList = new SocketTransferDataList();
    List<BSONObject> ResultDataList = new ArrayList<>();

    Thread connectionThread = null;
    Thread connectionThread1 = null;
    Thread sendThread = null;
    Thread resultThread = null;

    /**
     * Counts consecutive failed writes; a good write resets it to 0, and once it exceeds 3 the
     * send thread drops the head item and forces a disconnect.
     */
    int SendErrorCount=0;

    public BaseSocketTransfer() {

    }



    /**
     * Returns the new socket, or null if creating or configuring it threw; Connect checks for null
     * and then skips the connect.
     */
    private Socket InitializeSocket() {
        try {
            socket = null;
            socket = new Socket();
            socket.setReuseAddress(true);
        } catch (Exception e) {
            socket = null;
        }
        return socket;
    }

    /**
     * The inner try lets socket.close() still run when a shutdown or stream close throws
     * IOException; result is false only when close itself throws. The state is set to Disconnected
     * in every case, which fails and clears all pending items.
     */
    public boolean Disconnect() {
        boolean result = true;
        try {
            if (socket != null) {
                // 避免方法内抛出异常系统一直关闭不了
                try {
                    socket.shutdownInput();
                    socket.shutdownOutput();
                    input.close();
                    output.close();
                } catch (IOException e) {
                }
                socket.close();
            }
        } catch (IOException e) {
            result = false;
        }
        ChangeConnedState(ConnedStateEnum.Disconnected);
        return result;
    }

    /**
     * Blocks the calling thread for up to 50000 ms while connecting. The streams are stored before
     * the volatile state becomes Connected, so a thread that sees Connected also sees the new
     * streams.
     */
    public void Connect() {
        if (socket != null) {
            Log.i(TAG, "正在断开服务器连接");
            // Closing first means a reconnect always starts from a fresh socket; Disconnect also
            // fails and clears every pending item.
            Disconnect();
        }

        Log.i(TAG, "正在初始化服务器连接");
        InitializeSocket();

        if (socket != null) {
            try {
                ChangeConnedState(ConnedStateEnum.Connecting);
                String HOST = GetHost();
                int PORT = GetPort();
                socket.connect(new InetSocketAddress(HOST, PORT), 50000);
                this.input = socket.getInputStream();
                this.output = socket.getOutputStream();
                ChangeConnedState(ConnedStateEnum.Connected);

            } catch (Exception e) {
                Log.e(TAG,e.getMessage());
                ChangeConnedState(ConnedStateEnum.Disconnected);
            }
        }
    }
    /**
     * Acts only on a real change, so repeated Disconnected calls notify pending items once. On the
     * change to Disconnected each item awaiting a reply gets ReceiveFailed, the code 0x03000004
     * and its OnMyAction call, then all three lists are emptied, which drops still-queued items
     * without a callback.
     */
    public void ChangeConnedState(ConnedStateEnum Connection) {
        try {
            if (ConnedState != Connection) {
                ConnedState = Connection;
                switch (ConnedState) {
                    case Disconnected:
                        Log.i(TAG,"服务器未连接");
                        for (int i = 0; i < NoResultDataList.size(); i++) {
                            NoResultDataList.get(i).DisposeState = DisposeStateEnum.ReceiveFailed;
                            NoResultDataList.get(i).ExceptionInfo="0x03000004";
                            NoResultDataList.get(i).OnMyAction();
                        }

                        sendDataList.list.clear();
                        NoResultDataList.list.clear();
                        ResultDataList.clear();
                        break;
                    case Connecting:
                        Log.i(TAG,"服务器连接中");
                        break;
                    case Connected:
                        Log.i(TAG,"服务器已连接");
                        break;
                }
            }
        } catch (Exception e) {

        }
    }


   /**
    * Empty here, so each decoded document is dropped unless a subclass overrides this; it runs on
    * the receive thread, which reads nothing more until it returns.
    */
   public void ReceiverData(BSONObject RecData){

   }

    /**
     * Returns the decoded document, or null when BSON.decode throws; the receive thread treats
     * null as a reason to disconnect.
     */
    public BSONObject AnalyticalData(byte[] RecData) {
        BSONObject decode = null;
        try {
            decode = BSON.decode(RecData);
            return decode;
        } catch (Exception e) {
            return decode;
        }
    }

    /**
     * Read on every Connect and public, so a subclass can point reconnects at a different address.
     */
    public String GetHost() {
        return Config.HOST();
    };

    public int GetPort() {
        return Config.PORT();
    };

    /**
     * Hooks run once per pass of the connection loops: TimingExecution about every second,
     * TimingExecution1 about every 120 s; an exception from either is logged and the loop goes on.
     */
    public void TimingExecution(){

    }
    public void TimingExecution1(){

    }

    /**
     * The do/while(false) is a block that break leaves at the first failed check; checks run as
     * sending gate, null data, connection, so a null item while disconnected reports
     * SendFailureDataException. SendSucceed means only that the item was queued.
     */
    public SendStateEnum Send(SocketTransferData Data) {
        SendStateEnum sendstate = SendStateEnum.SendSucceed;
        do {

            if (!m_SendState) {
                sendstate = SendStateEnum.SendFailureDataException;
                break;
            }

            if (Data == null) {
                sendstate = SendStateEnum.SendFailureDataException;
                break;
            }

            if (ConnedState != ConnedStateEnum.Connected) {
                sendstate = SendStateEnum.SendFailureDisconnected;
                break;
            }
            sendDataList.Add(Data);
            sendstate = SendStateEnum.SendSucceed;
        } while (false);
        return sendstate;
    }

    public void OpenSend() {
        m_SendState = true;
    }

    public void CloseSend() {
        m_SendState = false;
    }

    public ConnedStateEnum getConnedState() {
        return ConnedState;
    }

    /**
     * A second call does nothing because the thread field stays set, so each object gets one
     * connection loop of this kind.
     */
    public void Start() {
        if (connectionThread == null) {
            connectionThread = new Thread(new ConnectionThread());
            connectionThread.start();
        }
    }

    public void Start1() {
        if (connectionThread1 == null) {
            connectionThread1 = new Thread(new ConnectionThread1());
            connectionThread1.start();
        }
    }


    /**
     * Runs forever: each pass reconnects when Disconnected, runs TimingExecution, then sleeps 1 s,
     * so after a drop the link is retried about once a second plus the connect time.
     */
    class ConnectionThread implements Runnable {

        @Override
        public void run() {
            Log.i(TAG, "启动连接线程");
            while (true) {
                // 判断是否已连接
                if (ConnedState == ConnedStateEnum.Disconnected) {
                    Connect();
                }
                try {
                    TimingExecution();
                } catch (Exception e) {
                    Log.i(TAG, "定时执行出现异常【" + e.getMessage() + "】");
                }
                // 启动发送/接收线程
                if (sendThread == null) {
                    // sendThread and resultThread are assigned only while null and nothing in this
                    // class resets them, so each starts once and keeps running across reconnects.
                    sendThread = new Thread(new SendThread());
                    sendThread.start();
                }

                if (resultThread == null) {
                    resultThread = new Thread(new ResultThread());
                    resultThread.start();
                }
                MySleep(1000);
            }
        }
    }

    class ConnectionThread1 implements Runnable {

        @Override
        public void run() {
            Log.i(TAG, "启动连接线程");
            while (true) {
                // Sleeps first, so at start it does not race ConnectionThread to connect and to
                // start a second pair of send/receive threads on the same socket.
                MySleep(120000);
                // 判断是否已连接
                if (ConnedState == ConnedStateEnum.Disconnected) {
                    Connect();
                }
                try {
                    TimingExecution1();
                } catch (Exception e) {
                    Log.i(TAG, "定时执行出现异常【" + e.getMessage() + "】");
                }
                // 启动发送/接收线程
                if (sendThread == null) {
                    sendThread = new Thread(new SendThread());
                    sendThread.start();
                }

                if (resultThread == null) {
                    resultThread = new Thread(new ResultThread());
                    resultThread.start();
                }
            }
        }
    }

    /**
     * Handles at most one item per 100 ms pass, always the head, which keeps items in the order
     * they were queued.
     */
    class SendThread implements Runnable {
        int nowId = 0;

        @SuppressWarnings("static-access")
        @Override
        public void run() {
            Log.i(TAG, "启动发送线程");
            while (true) {
                if (sendDataList.size() > 0) {
                    Log.i(TAG, "正在发送");
                    SocketTransferData NowSend = sendDataList.get(0);
                    // SendErrorCount above 3 means four writes in a row failed, counting 1, 2, 3,
                    // 4 over four passes; the head is then dropped even though the state is
                    // Connected.
                    if (ConnedState == ConnedStateEnum.Disconnected || SendErrorCount>3) {
                        if (NowSend != null) {
                            sendDataList.Remove(NowSend);
                            NowSend.DisposeState = DisposeStateEnum.SendFailed;
                            // The item is removed before the state change empties the queues, so
                            // its own SendFailed callback runs after the other pending items got
                            // ReceiveFailed.
                            ChangeConnedState(ConnedStateEnum.Disconnected);
                            SendErrorCount=0;
                            NowSend.OnMyAction();
                            Log.i(TAG, "发送错误或服务器未连接");
                        }
                    } else {
                        // While Connecting the item stays at the head and is tried again on the
                        // next pass.
                        if (ConnedState == ConnedStateEnum.Connecting) {
                            Log.i(TAG, "正在连接服务器");
                        }else{
                            try {
                                // The item waits in NoResultDataList before the write, since the
                                // reply can arrive before the write returns; a failed write takes
                                // it out again and leaves it at the head to be retried 100 ms later.
                                NowSend.DisposeState = DisposeStateEnum.SendSuccessful;
                                NoResultDataList.Add(NowSend);
                                output.write(NowSend.getSendData());
                                sendDataList.Remove(NowSend);
                                SendErrorCount=0;
                                Log.i(TAG, "发送完毕");
                            } catch (Exception e) {
                                NoResultDataList.Remove(NowSend);
                                SendErrorCount++;
                            }
                        }
                    }
                }
                MySleep(100);
            }
        }
    }

    /**
     * Swallows InterruptedException, so an interrupt only cuts one sleep short and the loops keep
     * running.
     */
    public static void MySleep(long l) {
        try {
            Thread.sleep(l);
        } catch (InterruptedException e) {

        }
    }

    class ResultThread implements Runnable {

        @Override
        public void run() {
            Log.i(TAG, "启动接收线程");
            // This loop has no sleep, so it spins while not Connected; ConnedState is volatile so
            // a reconnect made on another thread is seen here.
            while (true) {
                if (ConnedState == ConnedStateEnum.Connected) {
                    try {
                        // Each frame is one leading byte, consumed here and not kept, followed by
                        // a BSON document whose first four bytes give its own total length in
                        // little-endian order.
                        char c1 = (char) input.read();
                        int ch1 = input.read();
                        int ch2 = input.read();
                        int ch3 = input.read();
                        int ch4 = input.read();

                        // read() returns -1 at end of stream, and -1 has every bit set, so the OR
                        // is negative if any of the four reads hit the end.
                        if ((ch1 | ch2 | ch3 | ch4) < 0)
                            throw new EOFException();

                        // Little-endian: bytes 0x16 0x00 0x00 0x00 give 22 + 0 + 0 + 0 = 22, a
                        // document of 22 bytes counting these four.
                        int DataSize = ch1 + (ch2 << 8) + (ch3 << 16) + (ch4 << 24);
                        // Accepts lengths from 0 to 10485760 bytes, that is 10 MB.
                        if (DataSize >= 0 && DataSize <= (1024 * 1024) * 10) {
                            byte[] returnData = new byte[DataSize];
                            int ReturnOffset = 0;
                            // The length bytes go into the buffer because BSON.decode expects the
                            // whole document, its length included.
                            returnData[ReturnOffset++] = (byte) ch1;
                            returnData[ReturnOffset++] = (byte) ch2;
                            returnData[ReturnOffset++] = (byte) ch3;
                            returnData[ReturnOffset++] = (byte) ch4;
                            // read may return fewer bytes than asked for, so the loop keeps
                            // reading until DataSize bytes are in the buffer.
                            do {
                                int read = input.read(returnData, ReturnOffset,
                                        DataSize - ReturnOffset);
                                if (read == -1)
                                    ChangeConnedState(ConnedStateEnum.Disconnected);
                                ReturnOffset += read;
                            } while (ReturnOffset < DataSize);
                            BSONObject decode = AnalyticalData(returnData);

                            // A document that does not decode ends the connection, which fails all
                            // items awaiting a reply.
                            if (decode != null) {
                                ReceiverData(decode);
                            } else {
                                ChangeConnedState(ConnedStateEnum.Disconnected);
                            }
                        } else {
                            Log.i(TAG, "数据包超过10MB！");
                            // If reset throws IOException, the catch below sets Disconnected.
                            input.reset();
                        }
                    } catch (Exception e) {
                        // Any read or decode error, including the EOF above, ends the connection;
                        // the connection loop then reconnects on its next pass.
                        ChangeConnedState(ConnedStateEnum.Disconnected);
                    }
                }
            }
        }
    }


}
