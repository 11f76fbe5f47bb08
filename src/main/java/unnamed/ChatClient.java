/*
 * Runs one background worker thread that owns every socket the client uses and sends every
 * outgoing request, reached through the lazily built singleton from getInstance. Public methods
 * fill a Record, append it to the shared outbox Vector and call wake, which notifies the static
 * lock. run loops on the byte state: 0 waits idle, 1 opens the first reachable server, 3 reopens
 * to servers[0], 4 drains the outbox by turning each Record into an OutgoingMessage keyed by
 * numeric or string tags, 5 retries a lost link, and 6 resends logon data. Records flagged as
 * events go to the secondary yahooWriter, all others to the main PacketWriter; replies come back
 * through the readers, SessionListener callbacks and RuntimeFlags.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

public class ChatClient
implements Runnable, Protocol
{
    private boolean connecting;
    /**
     * Built on the first getInstance call; building it also starts the worker thread, so that
     * first call already begins a connection attempt.
     */
    private static ChatClient instance = null;
    /**
     * FIFO of Record requests shared between callers and the worker: callers append at the end,
     * run removes index 0, and every close path empties it, so requests queued before a drop are
     * discarded rather than replayed.
     */
    private Vector outbox;
    private SocketConnection socket;
    private SocketConnection yahooSocket;
    private PacketReader reader;
    private YahooPacketReader yahooReader;
    private PacketWriter writer;
    private PacketWriter yahooWriter;
    /**
     * Monitor for all wait/notify traffic between the worker and the caller methods; every wait in
     * run rechecks state while holding it, and every wake, drop or relogin step notifies it.
     */
    private static Integer lock = new Integer(10);
    /**
     * Worker state read by run: 0 idle, 1 first connect, 3 server change, 4 connected and sending,
     * 5 reconnecting after a drop, 6 re-logging on over a restored link.
     */
    byte state;
    /**
     * Counts failed passes of the reconnect state 5; reaching 3 ends reconnection, and a
     * successful pass or any full close sets it back to 0.
     */
    private int retryCount = 0;
    private String userName;
    private String password;
    /**
     * Staged by sendChangePassword and copied into password only by applyPendingKeys, so until
     * then relogin in state 6 still encodes the old password.
     */
    private String pendingPassword;
    private String account;
    private String secondaryKey;
    private SessionListener listener;
    private String[] servers = null;
    private String port = null;
    private String token;
    /**
     * Recomputed from key and password right before each logon or registration packet, so it
     * always matches the current key when sent.
     */
    private byte[] hashedPassword;
    /**
     * Set by setKey; sendLogin, sendRegistration, sendVerification, sendChangePassword and state 6
     * all pass it to ActionItem.xorEncode, so it must be set before any of them run.
     */
    private byte[] key;
    private byte[] pendingKey;
    /**
     * The loginType handed to login; it is sent as the flag of type 96 and 97 requests and decides
     * whether sendLogin reports rpcFlags or rpcVersion as status.
     */
    private byte mode;
    /**
     * Heartbeat budget: sendHeartbeat takes one per call and setReady or resetRetries refill it to
     * 3; when it reaches 0 the next heartbeat treats the link as dropped.
     */
    private int retries = 3;
    private String platform;
    private int width;
    private int height;
    boolean loggedOn;
    boolean yahooLoggedOn;
    boolean sendingFile = false;
    boolean downloading = false;
    /**
     * Passed as the last argument of every writeEvent call on the secondary connection; every path
     * that closes that connection sets it back to 0.
     */
    long timestamp = 0L;
    String pendingRoom;
    String pendingUser;
    /**
     * Number of 4096-byte chunks in the file being sent, computed by sendFileStart and used by
     * sendFileChunk to clamp indexes and spot the final chunk.
     */
    private int totalChunks;
    private int sentChunks;
    private int downloadCount;
    /**
     * Index into Protocol.FALLBACK_SERVERS of the server the next type 153 request opens;
     * connectYahoo sets it and the failure path of case 153 advances it.
     */
    private int serverIndex;
    /**
     * The random index the current secondary attempt began at; when advancing wraps back to it,
     * the search jumps to the last fallback entry instead.
     */
    private int startServerIndex;
    int downloadTotal;
    int downloadOffset;
    /**
     * Time of the last pacing check in sendFileChunk; compared against the clock every tenth
     * chunk.
     */
    private long lastChunkTime;
    /**
     * Time of the last pacing check in onChunkReceived, the download counterpart of lastChunkTime.
     */
    private long lastDownloadTime;

    /**
     * Private, so getInstance is the only way to build the client; it settles the server list,
     * device platform and initial state, then starts the worker.
     */
    private ChatClient()
    {
        this.loggedOn = false;
        this.yahooLoggedOn = false;
        this.timestamp = 0L;
        String[] serversInStore;
        // A stored list exists: every default server missing from it is added to the store, so new
        // defaults reach users who already have a saved list.
        if ((serversInStore = ContactStore.getInstance().getServers()) != null &&
                        serversInStore.length > 0)
         {
           boolean newServer = false;
           for (int i = 0; i < Protocol.DEFAULT_SERVERS.length; i++) {
             int j;
             // Linear search that leaves j equal to the stored length when the default is absent;
             // for stored {A} and defaults {A, B}, A is found at j = 0 and B ends with j = 1, so B
             // is added.
             for (j = 0; (j < serversInStore.length && 
                             !serversInStore[j].equals(Protocol.DEFAULT_SERVERS[i]));
                              j++);
             if (j >= serversInStore.length)
             {
               ContactStore.getInstance().addServer(Protocol.DEFAULT_SERVERS[i]);
               newServer = true;
             }
           }
           // When anything was added the list is read back from the store so it includes the new
           // entries; otherwise the array already read is kept.
           if (newServer)
             this.servers = ContactStore.getInstance().getServers();
           else
             this.servers = serversInStore;
         }
         else {
           // With nothing stored, servers refers to the Protocol.DEFAULT_SERVERS array itself, so
           // the swaps done later by run and changeServer reorder that shared array, and the
           // defaults are saved for the next start.
           this.servers = Protocol.DEFAULT_SERVERS;
           ContactStore.getInstance().saveServers(Protocol.DEFAULT_SERVERS);
         }
         // Every server in the list is reached on this same port, in case 1, case 3 and case 5
         // alike.
         this.port = "1236";
         this.platform = System.getProperty("microedition.platform");
         // A device that reports no platform string gets a fixed one, so the type 97 logon and the
         // state 6 relogin always carry a non-empty platform tag.
         if ((this.platform == null) || (this.platform.length() == 0)) {
           this.platform = "OlaJ2ME";
         }
         this.retries = 3;
         this.connecting = false;
         this.retryCount = 0;
         this.outbox = new Vector();
         // Starting in state 1 makes the worker try a connection at once rather than wait idle.
         this.state = 1;
         new Thread(this).start();
    }
     
    public final String getUserName()
    {
        return this.userName;
    }

    /**
     * Promotes the password and encoded key staged by sendChangePassword so later relogins use the
     * new password.
     */
    final void applyPendingKeys()
    {
        this.password = this.pendingPassword;
        this.hashedPassword = this.pendingKey;
    }

    final void resetRetries()
    {
        this.retries = 3;
    }

    /**
     * Restarts connecting only from idle; in any other state the current connection is left as it
     * is, which lets login and the other entry points call this freely.
     */
    private void resumeLoop()
    {
        if (this.state == 0) {
            this.state = 1;
            // wake(false) notifies whatever the connection state, so the thread waiting in case 0
            // sees state 1.
            wake(false);
        }
    }

    private void clearQueue()
    {
        if (this.outbox != null)
            this.outbox.removeAllElements();
    }

    /**
     * Full shutdown used when reconnection gives up; an idle client returns at once, so a second
     * call does nothing and leaves any remaining references alone.
     */
    private void closeAll()
    {
        if (this.state == 0)
            return;
        this.loggedOn = false;
        this.yahooLoggedOn = false;
        RuntimeFlags.ready = false;
        RuntimeFlags.yahooReady = false;
        this.timestamp = 0L;
        // State becomes 0 before the streams are closed, so the worker sees the idle state once
        // its blocked calls fail.
        this.state = 0;
        this.pendingUser = null;
        this.pendingRoom = null;
        clearQueue();
        // One try covers all six closes: if one throws, the closes after it are skipped, but the
        // references below are cleared either way.
        try
        {
            if (this.reader != null)
                this.reader.close();
            if (this.writer != null)
                this.writer.close();
            if (this.socket != null)
                this.socket.close();
            if (this.yahooReader != null)
                this.yahooReader.stop();
            if (this.yahooWriter != null)
                this.yahooWriter.close();
            if (this.yahooSocket != null)
                this.yahooSocket.close();
        }
        catch (IOException ex)
        {
            LogScreen.logException(ChatClient.class, ex);
        }
        this.reader = null;
        this.writer = null;
        this.socket = null;
        this.yahooReader = null;
        this.yahooWriter = null;
        this.yahooSocket = null;
        // Resets both retry counters so the next connection starts with a full heartbeat budget
        // and a fresh reconnect count.
        this.retries = 3;
        this.retryCount = 0;
    }

    /**
     * Reaction to a dropped main connection; when logon never completed the whole session is
     * dropped instead of reconnecting.
     */
    final void handleDisconnect()
    {
        if (!this.loggedOn)
        {
            LogScreen.log(ChatClient.class, "Still not logged on to system. Close connection......!!!");
            disconnect();
            return;
        }
        this.loggedOn = false;
        // loggedOn is already false here; states 0, 5 and 3 mean the client is idle or already
        // reopening a socket, so a second report of the same drop is ignored.
        if ((this.state == 0) || (this.state == 5) || (this.state == 3))
            return;
        clearQueue();
        // Only the main connection is closed here; the secondary connection and its flags are left
        // untouched.
        try
        {
            if (this.reader != null)
                this.reader.close();
            if (this.writer != null)
                this.writer.close();
            if (this.socket != null)
                this.socket.close();
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
        RuntimeFlags.ready = false;
        this.reader = null;
        this.writer = null;
        this.socket = null;
        // State 5 plus the notify below wakes a worker blocked in the case 4 wait so it enters the
        // reconnect loop.
        this.state = 5;
        synchronized (lock)
        {
            lock.notify();
        }
        if (this.listener != null)
        {
            LogScreen.log(ChatClient.class, "Reconnecting to system.........................");
            this.listener.onReconnecting();
        }
    }

    /**
     * Called once the server has answered the reconnect packet: moving from 5 to 6 releases the
     * worker waiting at the end of case 5 so it sends the relogin packet; from any other state it
     * does nothing.
     */
    final void requestRelogin()
    {
        if (this.state != 5)
            return;
        this.state = 6;
        synchronized (lock)
        {
            lock.notify();
        }
    }

    /**
     * Completes the relogin: from state 6 it reopens normal traffic, and from any other state it
     * is handled as another drop.
     */
    final void resumeSession()
    {
        if (this.state != 6)
        {
            handleDisconnect();
            return;
        }
        // Requests queued while the link was down are dropped rather than sent over the restored
        // connection.
        this.outbox.removeAllElements();
        this.state = 4;
        this.reader.resume();
        setReady();
        // wake(true) passes here because state is already 4, releasing the worker waiting in case
        // 6.
        wake(true);
    }

    /**
     * Closes only the secondary connection and its pending user and room; the main connection,
     * state and RuntimeFlags.yahooReady are not changed.
     */
    final void closeYahooConnection()
    {
        LogScreen.logError(ChatClient.class, "Close Yahoo Connection!!!");
        this.yahooLoggedOn = false;
        this.pendingUser = null;
        this.pendingRoom = null;
        this.timestamp = 0L;
        try
        {
            if (this.yahooReader != null)
                this.yahooReader.stop();
            if (this.yahooWriter != null)
                this.yahooWriter.close();
            if (this.yahooSocket != null)
                this.yahooSocket.close();
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
        this.yahooReader = null;
        this.yahooWriter = null;
        this.yahooSocket = null;
    }

    /**
     * Unconditional full shutdown: unlike closeAll it runs even when already idle, keeps the ready
     * flags and the queue in step, and ignores close failures.
     */
    public final void disconnect()
    {
        this.loggedOn = false;
        this.yahooLoggedOn = false;
        RuntimeFlags.ready = false;
        RuntimeFlags.yahooReady = false;
        this.pendingUser = null;
        this.pendingRoom = null;
        this.timestamp = 0L;
        this.state = 0;
        clearQueue();
        try
        {
            if (this.reader != null)
                this.reader.close();
            if (this.writer != null)
                this.writer.close();
            if (this.socket != null)
                this.socket.close();
            if (this.yahooReader != null)
                this.yahooReader.stop();
            if (this.yahooWriter != null)
                this.yahooWriter.close();
            if (this.yahooSocket != null)
                this.yahooSocket.close();
        }
        catch (IOException localIOException)
        {
        }
        this.reader = null;
        this.writer = null;
        this.socket = null;
        this.yahooReader = null;
        this.yahooWriter = null;
        this.yahooSocket = null;
        this.retries = 3;
        this.retryCount = 0;
    }

    /**
     * The worker loop; it never returns, so the thread lives for the whole application and an idle
     * client simply parks in case 0.
     */
    public void run()
    {
        while (true)
        {
            switch (this.state)
            {
                case 0:
                    // idle until woken
                    synchronized (lock)
                    {
                        try
                        {
                            // State is checked again under the lock, so a wake that changed state
                            // just before this point does not leave the thread waiting.
                            if (this.state == 0) lock.wait();
                        }
                        catch (InterruptedException ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                    break;
                case 1:
                {
                    // first connection: try each server in turn
                    int loop = 0;
                    // Tries the servers in list order and stops at the first that opens.
                    while (loop < this.servers.length)
                    {
                        try {
                            this.socket = ((SocketConnection)Connector.open(new StringBuffer().append("socket://").append(this.servers[loop]).append(":").append(this.port).toString()));
                            // Option 1 is SocketConnection.LINGER, set to 5 on every socket opened
                            // in this class.
                            this.socket.setSocketOption((byte)1, 5);
                            this.reader = new PacketReader(this.socket.openInputStream());
                            this.writer = new PacketWriter(this.socket.openOutputStream());
                            if (this.listener != null)
                                this.reader.setListener(this.listener);
                            // The working server is swapped to index 0 so case 3 and later
                            // connects start from it; with {A, B, C} where only B answers, loop is
                            // 1 and the list becomes {B, A, C}.
                            String tmp = this.servers[0];
                            this.servers[0] = this.servers[loop];
                            this.servers[loop] = tmp;
                            // Any requests already queued, such as the login request, are sent
                            // once run sees state 4.
                            this.state = 4;
                            LogScreen.logError(ChatClient.class, "Open connection Ok!!!");
                        }
                        catch (SecurityException ex)
                        {
                            LogScreen.logException(ChatClient.class, ex);
                            this.state = 0;
                            if (this.listener != null)
                                this.listener.onError(null, 31, null);
                        }
                        catch (Exception ex) {
                            LogScreen.logException(ChatClient.class, ex);
                            loop++;
                            continue;
                        }
                        break;
                    }

                    // Reached only when every server failed: error 1 is reported and the worker
                    // parks idle until resumeLoop or changeServer.
                    if (loop >= this.servers.length)
                    {
                        this.state = 0;
                        if (this.listener != null)
                            this.listener.onError(null, 1, null);
                    }
                    break;
                }
                // Entered from changeServer, which placed the chosen server at servers[0]; the old
                // main socket is closed first so two connections never stay open.
                case 3:
                    // reconnect to the first server after a server change
                    try
                    {
                        if (this.reader != null)
                            this.reader.close();
                        if (this.writer != null)
                            this.writer.close();
                        if (this.socket != null)
                            this.socket.close();
                        this.reader = null;
                        this.writer = null;
                        this.socket = null;
                        this.socket = ((SocketConnection)Connector.open(new StringBuffer().append("socket://").append(this.servers[0]).append(":").append(this.port).toString()));
                        this.socket.setSocketOption((byte)1, 5);
                        this.reader = new PacketReader(this.socket.openInputStream());
                        this.writer = new PacketWriter(this.socket.openOutputStream());
                        if (this.listener != null)
                            this.reader.setListener(this.listener);
                        this.state = 4;
                        // A type 96 request is appended behind anything still queued; continue
                        // re-enters the switch in state 4, which sends the queue in order, this
                        // request included.
                        Record request = new Record((short)96);
                        request.setAccount(this.userName);
                        request.setVersion("3.6");
                        request.setOwner((short)0);
                        request.setFlag((short)this.mode);
                        this.outbox.addElement(request);
                        continue;
                    }
                    catch (SecurityException ex)
                    {
                        if (this.listener != null)
                            this.listener.onError(null, 31, null);
                    }
                    catch (Exception ex)
                    {
                        if (this.listener != null)
                            this.listener.onError(null, 1, null);
                    }
                    this.state = 0;
                    break;
                case 4:
                    // connected: send the next queued request
                    if (this.outbox.size() > 0)
                    {
                        Record record = (Record)this.outbox.elementAt(0);
                        this.outbox.removeElementAt(0);
                        short ptype = record.getType();
                        OutgoingMessage message = new OutgoingMessage();
                        // telcoId and eventType are used only when the message is marked as an
                        // event and sent through writeEvent.
                        long telcoId = 0L;
                        int eventType = 0;
                        switch (ptype)
                        {
                            // These types carry no fields: an empty message is sent with only the
                            // packet type, so any flag set on these records, such as sendAck's,
                            // does not travel.
                            case 0:
                            case 1:
                            case 6:
                            case 35:
                            case 42:
                            case 67:
                            case 81:
                            case 83:
                            case 95:
                            case 100:
                                break;
                            // Registration packet: account, encoded password, secret, token and
                            // extra are always put, the number only when present.
                            case 2:
                            {
                                message.put((short)2, record.getAccount());
                                message.put((short)43, record.getData());
                                message.put((short)22, record.getSecret());
                                message.put((short)4, record.getToken());
                                Long number;
                                if ((number = record.getNumber()) != null)
                                    message.put((short)58, Record.longToBytes(number.longValue()));
                                message.put((short)5, record.getExtra());
                                break;
                            }
                            case 5:
                                // A zero flag is not sent, so the receiver sees tag 53 only for
                                // non-zero status values.
                                if (record.getFlag() != 0)
                                    message.put((short)53, (byte)record.getFlag());
                                break;
                            case 11:
                            {
                                String target;
                                // A null topic, as sent by clearStatus, produces a packet without
                                // tag 7.
                                if ((target = record.getTargetName()) != null)
                                    message.put((short)7, target);
                                break;
                            }
                            case 12:
                            {
                                String buddy = record.getSecret();
                                String body = record.getToken();
                                Long stamp2 = record.getNumber();
                                if (buddy != null)
                                    message.put((short)22, buddy);
                                if (body != null)
                                    message.put((short)4, body);
                                if (stamp2 != null) {
                                    message.put((short)58, Record.longToBytes(stamp2.longValue()));
                                }
                                byte[] data = record.getBytes();
                                String statusText = record.getStatusText();
                                // Binary content wins: when bytes are present the status text is
                                // never added, so one packet carries bytes or text, not both.
                                if (data != null)
                                {
                                    message.put((short)23, data);
                                    break;
                                }
                                if (statusText != null)
                                    message.put((short)24, statusText);
                                break;
                            }
                            case 14:
                            {
                                String[] users = record.getNames();
                                // With the secondary service enabled and flag 1, the message
                                // becomes an event on yahooWriter with string keys, going to one
                                // recipient per record as queued by sendMessageToUsers.
                                if ((RuntimeFlags.yahooEnabled) && (record.getFlag() == 1))
                                {
                                    message.event = true;
                                    eventType = 6;
                                    telcoId = 1515563606L;
                                    message.put("1", this.account);
                                    message.put("5", record.getRecipient());
                                    message.put("14", record.getMessageText());
                                    message.put("97", "1");
                                    message.put("63", ";0");
                                    message.put("64", "0");
                                    message.put("206", "0");
                                    break;
                                }
                                // Main-server path: one tag 7 per recipient then one tag 8 body;
                                // getNames must be non-null here, since the loop has no null
                                // check.
                                for (int loop = 0; loop < users.length; loop++)
                                    message.put((short)7, users[loop]);
                                message.put((short)8, record.getMessageText());
                                if (record.getFlag() != 0)
                                    message.put((short)53, new byte[] { (byte)record.getFlag() });
                                break;
                            }
                            case 15:
                                message.put((short)7, record.getTargetName());
                                message.put((short)21, record.getBuddy());
                                if (record.getFlag() != 0)
                                    message.put((short)53, (byte)record.getFlag());
                                break;
                            case 16:
                            {
                                message.put((short)7, record.getTargetName());
                                String buddy;
                                if ((buddy = record.getBuddy()) != null)
                                    message.put((short)21, buddy);
                                if (record.getFlag() != 0) {
                                    message.put((short)53, new byte[] { (byte)record.getFlag() });
                                }
                                break;
                            }
                            case 17:
                                message.put((short)21, record.getBuddy());
                                if (record.getFlag() != 0)
                                    message.put((short)53, new byte[] { (byte)record.getFlag() });
                                break;
                            case 18:
                                message.put((short)21, record.getBuddy());
                                if (record.getFlag() != 0)
                                    message.put((short)53, new byte[] { (byte)record.getFlag() });
                                break;
                            case 19:
                                message.put((short)7, record.getTargetName());
                                message.put((short)21, record.getBuddy());
                                if (record.getFlag() != 0)
                                    message.put((short)53, new byte[] { (byte)record.getFlag() });
                                break;
                            case 20:
                                message.put((short)21, record.getBuddy());
                                message.put((short)26, record.getDisplayText());
                                if (record.getFlag() != 0)
                                    message.put((short)53, new byte[] { (byte)record.getFlag() });
                                break;
                            case 21:
                            {
                                // Secondary-service path for presence, chosen by flag 1: status
                                // text present gives event 198 built from the own username and the
                                // text, status 2 gives event 4, anything else event 3.
                                if ((RuntimeFlags.yahooEnabled) && (record.getFlag() == 1)) {
                                    message.event = true;
                                    String profile;
                                    if ((profile = record.getSubjectText()) != null) {
                                        eventType = 198;
                                        telcoId = 99L;
                                        message.put("10", String.valueOf(99L));
                                        message.put("19", new StringBuffer()
                                                .append("http://profile.example/").append(MainCanvas.myUsername)
                                                .append(" ")
                                                .append(profile).toString());
                                        message.put("97", "1");
                                        message.put("47", "0");
                                        message.put("187", "0");
                                        break;
                                    }
                                    if (record.getStatus() == 2) {
                                        eventType = 4;
                                        telcoId = 0L;
                                        message.put("10", String.valueOf(0L));
                                        break;
                                    }
                                    eventType = 3;
                                    telcoId = 12L;
                                    message.put("10", String.valueOf(telcoId));
                                    break;
                                }
                                short subject;
                                // Main-server path: subject 0 is left out, status is always sent
                                // as one byte, and text goes in only when non-empty.
                                if ((subject = record.getSubject()) != 0) {
                                    message.put((short)45, new byte[] { (byte)subject });
                                }
                                message.put((short)12, new byte[] { (byte)record.getStatus() });
                                String bdyMsg;
                                if (((bdyMsg = record.getSubjectText()) != null) && (bdyMsg.length() > 0)) {
                                    message.put((short)13, bdyMsg);
                                }
                                if (record.getFlag() != 0)
                                    message.put((short)53, new byte[] { (byte)record.getFlag() });
                                break;
                            }
                            case 23:
                            {
                                message.put((short)200, record.getTransferId());
                                int count;
                                // A zero count is left out of the packet.
                                if ((count = record.getCount()) != 0)
                                    message.put((short)204, count);
                                break;
                            }
                            case 24:
                            {
                                String[] members;
                                // A null member list sends the packet with no tag 24 entries.
                                if ((members = record.getMembers()) != null) {
                                    for (int loop = 0; loop < members.length; loop++)
                                        message.put((short)24, members[loop]);
                                }
                                break;
                            }
                            case 25:
                                message.put((short)43, record.getData());
                                message.put((short)46, record.getPayload());
                                break;
                            case 26:
                            {
                                String[] users;
                                // createConference passes null names, so its packet carries only
                                // the flag.
                                if ((users = record.getNames()) != null) {
                                    for (int loop = 0; loop < users.length; loop++)
                                        message.put((short)7, users[loop]);
                                }
                                if (record.getFlag() != 0)
                                    message.put((short)53, new byte[] { (byte)record.getFlag() });
                                break;
                            }
                            case 27:
                            {
                                // The conference id goes through Record.longToBytes here, as in
                                // cases 28 to 30 and 33, while cases 31 and 63 hand the long
                                // itself to put.
                                message.put((short)25, Record.longToBytes(record.getConferenceId()));
                                String[] users;
                                if ((users = record.getNames()) != null) {
                                    for (int loop = 0; loop < users.length; loop++)
                                        message.put((short)7, users[loop]);
                                }
                                if (record.getFlag() != 0)
                                    message.put((short)53, new byte[] { (byte)record.getFlag() });
                                break;
                            }
                            case 28:
                                message.put((short)25, Record.longToBytes(record.getConferenceId()));
                                message.put((short)7, record.getTargetName());
                                if (record.getFlag() != 0)
                                    message.put((short)53, new byte[] { (byte)record.getFlag() });
                                break;
                            case 29:
                                message.put((short)25, Record.longToBytes(record.getConferenceId()));
                                message.put((short)7, record.getTargetName());
                                if (record.getFlag() != 0)
                                    message.put((short)53, new byte[] { (byte)record.getFlag() });
                                break;
                            case 30:
                                message.put((short)25, Record.longToBytes(record.getConferenceId()));
                                if (record.getFlag() != 0)
                                    message.put((short)53, new byte[] { (byte)record.getFlag() });
                                break;
                            case 31:
                                message.put((short)25, record.getConferenceId());
                                message.put((short)8, record.getMessageText());
                                if (record.getFlag() != 0)
                                    message.put((short)53, new byte[] { (byte)record.getFlag() });
                                break;
                            case 33:
                                message.put((short)25, Record.longToBytes(record.getConferenceId()));
                                if (record.getFlag() != 0)
                                    message.put((short)53, new byte[] { (byte)record.getFlag() });
                                break;
                            case 39:
                            {
                                String[] users;
                                if ((users = record.getNames()) != null) {
                                    for (int loop = 0; loop < users.length; loop++)
                                        message.put((short)7, users[loop]);
                                }
                                message.put((short)24, record.getStatusText());
                                if (record.getFlag() != 0)
                                    message.put((short)53, (byte)record.getFlag());
                                break;
                            }
                            case 44:
                                message.put((short)7, record.getTargetName());
                                if (record.getFlag() != 0)
                                    message.put((short)53, (byte)record.getFlag());
                                break;
                            case 48:
                                message.put((short)2, record.getAccount());
                                message.put((short)76, record.getPendingUser());
                                message.put((short)77, record.getPendingRoom());
                                message.put((short)53, (byte)record.getFlag());
                                break;
                            case 53:
                                message.put((short)7, record.getTargetName());
                                if (record.getFlag() != 0)
                                    message.put((short)53, (byte)record.getFlag());
                                break;
                            case 54:
                            {
                                message.put((short)7, record.getTargetName());
                                String secret;
                                // An empty or null alias leaves tag 22 out, so only the target and
                                // flag are sent.
                                if ((secret = record.getSecret()) != null && secret.length() > 0)
                                    message.put((short)22, secret);
                                if (record.getFlag() != 0)
                                    message.put((short)53, new byte[] { (byte)record.getFlag() });
                                break;
                            }
                            case 55:
                            {
                                // getNames must be non-null here; there is no null check before
                                // the loop.
                                String[] users = record.getNames();
                                for (int loop = 0; loop < users.length; loop++)
                                    message.put((short)7, users[loop]);
                                message.put((short)62, new byte[] { (byte)record.getGroupTag() });
                                if (record.getFlag() != 0)
                                    message.put((short)53, new byte[] { (byte)record.getFlag() });
                                break;
                            }
                            case 56:
                                message.put((short)63, new byte[] { (byte)record.getPreference() });
                                break;
                            case 57:
                            {
                                message.put((short)7, record.getTargetName());
                                int count;
                                if ((count = record.getCount()) != 0)
                                    message.put((short)204, count);
                                if (record.getFlag() != 0)
                                    message.put((short)53, new byte[] { (byte)record.getFlag() });
                                break;
                            }
                            case 58:
                            {
                                message.put((short)7, record.getTargetName());
                                long counter;
                                // Zero counter values are not sent; sendCounterGet always sets 0,
                                // so its packets carry only the target and flag.
                                if ((counter = record.getCounterValue()) != 0L)
                                    message.put((short)9, counter);
                                if (record.getFlag() != 0)
                                    message.put((short)53, (byte)record.getFlag());
                                break;
                            }
                            case 59:
                                message.put((short)7, record.getTargetName());
                                message.put((short)9, record.getCounterValue());
                                if (record.getFlag() != 0)
                                    message.put((short)53, (byte)record.getFlag());
                                break;
                            case 60:
                            {
                                message.put((short)54, record.getFileId());
                                int count;
                                if ((count = record.getCount()) != 0)
                                    message.put((short)204, count);
                                short transferType;
                                // The transfer type is sent only when it equals 8.
                                if ((transferType = record.getTransferType()) == 8)
                                    message.put((short)203, (byte)transferType);
                                if (record.getFlag() != 0)
                                    message.put((short)53, (byte)record.getFlag());
                                break;
                            }
                            case 61:
                                message.put((short)100, record.getTargetId());
                                if (record.getFlag() != 0)
                                    message.put((short)53, (byte)record.getFlag());
                                break;
                            case 62:
                                message.put((short)100, record.getTargetId());
                                if (record.getFlag() != 0)
                                    message.put((short)53, (byte)record.getFlag());
                                break;
                            case 63:
                                message.put((short)25, record.getConferenceId());
                                message.put((short)24, record.getStatusText());
                                if (record.getFlag() != 0)
                                    message.put((short)53, (byte)record.getFlag());
                                break;
                            case 85:
                                message.put((short)100, record.getTargetId());
                                break;
                            case 86:
                                message.put((short)100, record.getTargetId());
                                break;
                            case 87:
                                message.put((short)100, record.getTargetId());
                                message.put((short)8, record.getMessageText());
                                if (record.getFlag() != 0)
                                    message.put((short)53, new byte[] { (byte)record.getFlag() });
                                break;
                            case 88:
                                message.put((short)2, record.getAccount());
                                message.put((short)43, record.getData());
                                message.put((short)78, record.getAnswer1());
                                message.put((short)73, record.getAnswer2());
                                message.put((short)53, new byte[] { (byte)record.getFlag() });
                                break;
                            case 96:
                                message.put((short)2, record.getAccount());
                                message.put((short)52, record.getVersion());
                                message.put((short)38, new byte[] { (byte)record.getOwner() });
                                if (record.getFlag() != 0)
                                    message.put((short)53, new byte[] { (byte)record.getFlag() });
                                break;
                            case 97:
                                message.put((short)2, record.getAccount());
                                message.put((short)43, record.getData());
                                message.put((short)12, new byte[] { (byte)record.getStatus() });
                                message.put((short)50, record.getPlatform());
                                // Screen size travels as one text value, width then "x" then
                                // height; width 240 and height 320 give "240x320".
                                message.put((short)51, new StringBuffer().append(String.valueOf(record.getWidth())).append("x").append(String.valueOf(record.getHeight())).toString());
                                message.put((short)38, new byte[] { (byte)record.getOwner() });
                                if (record.getFlag() != 0)
                                    message.put((short)53, new byte[] { (byte)record.getFlag() });
                                message.put((short)61, record.getSessionToken());
                                break;
                            case 99:
                                message.put((short)7, record.getTargetName());
                                if (record.getFlag() != 0)
                                    message.put((short)53, new byte[] { (byte)record.getFlag() });
                                break;
                            case 101:
                                message.put((short)200, record.getTransferId());
                                message.put((short)204, record.getCount());
                                break;
                            case 102:
                                message.put((short)65, record.getLongId());
                                break;
                            case 103:
                            {
                                String bdyMsg;
                                // Target and cursor are optional: a null target or a zero long
                                // value leaves those tags out, and tag 205 goes in only for a
                                // positive chunk number.
                                if ((bdyMsg = record.getTargetName()) != null) {
                                    message.put((short)7, bdyMsg);
                                }
                                long statusTypeAndTelcoId = record.getLongValue();
                                if (0L != statusTypeAndTelcoId) {
                                    message.put((short)72, statusTypeAndTelcoId);
                                }
                                int statusType;
                                if ((statusType = record.getChunkNumber()) > 0) {
                                    message.put((short)205, statusType);
                                }
                                break;
                            }
                            case 104:
                            {
                                String bdyMsg = record.getTargetName();
                                short statusChanges = record.getPresenceState();
                                String privateStatusText = record.getMessageText();
                                message.put((short)7, bdyMsg);
                                // State 0, as sent by unfollow, is left out; only a non-zero state
                                // adds tag 66.
                                if (statusChanges != 0) {
                                    message.put((short)66, (byte)statusChanges);
                                }
                                if (privateStatusText != null)
                                    message.put((short)8, privateStatusText);
                                break;
                            }
                            case 105:
                                message.put((short)7, record.getTargetName());
                                break;
                            case 106:
                            {
                                String text;
                                if ((text = record.getMessageText()) != null)
                                    message.put((short)8, text);
                                String statusText;
                                if ((statusText = record.getStatusText()) != null)
                                    message.put((short)24, statusText);
                                long longValue;
                                if ((longValue = record.getLongValue()) != 0L)
                                    message.put((short)72, longValue);
                                String mcc = record.getMcc();
                                String mnc = record.getMnc();
                                String cellId = record.getCellId();
                                String lac = record.getLac();
                                // Location tags go in only when all four properties are present; a
                                // single null property drops the whole set.
                                if (mcc != null && mnc != null && cellId != null && lac != null) {
                                    message.put((short)79, mcc);
                                    message.put((short)80, mnc);
                                    message.put((short)81, cellId);
                                    message.put((short)82, lac);
                                }
                                break;
                            }
                            case 109:
                                message.put((short)7, record.getTargetName());
                                message.put((short)209, record.getPacketData());
                                break;
                            case 111:
                                message.put((short)72, record.getLongValue());
                                break;
                            case 113:
                            {
                                // Action 1 is the header queued by sendFileStart, carrying the
                                // chunk total, byte length, data type (left out for type 9), an
                                // encrypted marker and location; any other action is a data chunk
                                // with its index and bytes.
                                if (record.getChunkAction() == 1)
                                {
                                    message.put((short)213, Record.shortToBytes((short)record.getChunkNumber()));
                                    message.put((short)212, record.getChunkAction());
                                    message.put((short)37, record.getLength());
                                    if (record.getDataType() != 9)
                                        message.put((short)68, (byte)record.getDataType());
                                    if (record.isEncrypted())
                                        message.put((short)71, (byte)1);
                                    String mcc = record.getMcc();
                                    String mnc = record.getMnc();
                                    String cellId = record.getCellId();
                                    String lac = record.getLac();
                                    if (mcc != null && mnc != null && cellId != null && lac != null) {
                                        message.put((short)79, mcc);
                                        message.put((short)80, mnc);
                                        message.put((short)81, cellId);
                                        message.put((short)82, lac);
                                    }
                                    break;
                                }
                                message.put((short)214, Record.shortToBytes((short)record.getChunkNumber()));
                                message.put((short)23, record.getBytes());
                                break;
                            }
                            case 114:
                            {
                                String statusText;
                                // A filename marks the first request of a download, queued by
                                // startDownload; without it the record is a follow-up asking for
                                // the chunk in tag 214.
                                if ((statusText = record.getStatusText()) != null)
                                {
                                    message.put((short)24, statusText);
                                    break;
                                }
                                message.put((short)214, Record.shortToBytes((short)record.getChunkNumber()));
                                break;
                            }
                            case 153:
                                try
                                {
                                    message.event = true;
                                    // Opens the secondary connection on demand to the fallback
                                    // server at serverIndex on port 5050; on success the account
                                    // is sent as event 87 over the new yahooWriter.
                                    this.yahooSocket = ((SocketConnection)Connector.open(new StringBuffer().append("socket://").append(Protocol.FALLBACK_SERVERS[this.serverIndex]).append(":").append(5050).toString()));
                                    this.yahooSocket.setSocketOption((byte)1, 5);
                                    this.yahooReader = new YahooPacketReader(this.yahooSocket.openInputStream());
                                    this.yahooWriter = new PacketWriter(this.yahooSocket.openOutputStream());
                                    this.yahooReader.setListener(this.listener);
                                    eventType = 87;
                                    telcoId = 0L;
                                    message.put("1", record.getAccount());
                                }
                                catch (Exception ex)
                                {
                                    // On failure nothing is sent and the request is queued again
                                    // with the next index, skipping the starting index and
                                    // finishing on the last entry; with four servers and start 1
                                    // the order tried is 1, 2, 0, 3, then error 30.
                                    message = null;
                                    if (this.serverIndex < Protocol.FALLBACK_SERVERS.length - 1)
                                    {
                                        this.serverIndex += 1;
                                        if (this.serverIndex >= Protocol.FALLBACK_SERVERS.length - 1) {
                                            this.serverIndex = 0;
                                        }
                                        if (this.serverIndex == this.startServerIndex) {
                                            this.serverIndex = (Protocol.FALLBACK_SERVERS.length - 1);
                                        }
                                        Record request2 = new Record((short)153); // 0x99
                                        request2.setAccount(record.getAccount());
                                        this.outbox.addElement(request2);
                                    }
                                    else if (this.listener != null) {
                                        this.listener.onError(null, 30, null);
                                    }
                                }
                                break;
                            case 154:
                            {
                                message.event = true; // 0x9a
                                eventType = 84;
                                // telcoId is 0 when rpcVersion is 2 and 12 otherwise; the same
                                // choice appears in the next two cases.
                                if (MainCanvas.rpcVersion == 2)
                                {
                                    telcoId = 0;
                                }
                                else
                                {
                                    telcoId = 12;
                                }

                                String userName = record.getAccount();
                                message.put("0", userName);
                                message.put("1", userName);
                                message.put("2", userName);
                                message.put("6", record.getRegisterUser());
                                message.put("96", record.getRegisterPass());
                                // These keyed values are fixed strings sent unchanged with every
                                // registration event.
                                message.put("135", "8.1.0.421");
                                message.put("148", "-420");
                                message.put("244", "2097087");
                                break;
                            }
                            case 155:
                                message.event = true; // 0x9b
                                eventType = 4;
                                if (MainCanvas.rpcVersion == 2) {
                                    telcoId = 0;
                                } else {
                                    telcoId = 12;
                                }

                                message.put("10", String.valueOf(telcoId));
                                break;
                            case 156: // 0x9c
                                message.event = true;
                                eventType = 3; // 0x3
                                if (MainCanvas.rpcVersion == 2) {
                                    telcoId = 0;
                                } else {
                                    telcoId = 12;
                                }

                                message.put("10", String.valueOf(telcoId));
                                break;
                            case 157: // 0x9d
                                message.event = true;
                                eventType = 161; // 0xa1
                                telcoId = 0;
                                break;
                            case 158:
                            {
                                message.event = true; // 0x9e
                                eventType = 190; // 0xbe
                                telcoId = 0;
                                message.put("0", this.account);
                                message.put("1", this.account);
                                String userName = record.getAccount();
                                // The account field here holds the text passed to sendYahooLogin;
                                // when it is null the message is dropped and nothing is sent.
                                if ( userName != null)
                                {
                                    message.put("5", userName);
                                    message.put("13", "1");
                                }
                                else
                                {
                                    message = null;
                                }
                                break;
                            }
                            default:
                                // Unknown record types are dropped silently.
                                message = null;
                                break;
                        }
                        try
                        {
                            if (message != null) {
                                // Event messages go to yahooWriter with the current timestamp;
                                // main-server packets reset MainCanvas.keepAliveTicks before being
                                // written under their record type.
                                if (message.event) {
                                    this.yahooWriter.writeEvent(message, eventType, telcoId, this.timestamp);
                                    continue;
                                }
                                MainCanvas.keepAliveTicks = 0;
                                this.writer.writePacket(message, ptype);
                            }
                            // continue skips the wait below so the loop keeps draining until the
                            // outbox is empty.
                            continue;
                        }
                        catch (Exception ex)
                        {
                            // A failed write is only logged; the record is already removed and is
                            // not queued again.
                            LogScreen.logException(ChatClient.class, ex);
                            continue;
                        }
                    }
                    synchronized (lock)
                    {
                        try
                        {
                            // Waits only when still connected with nothing queued, checked under
                            // the lock so a request queued just before is not missed.
                            if (this.state == 4 && this.outbox.size() == 0) lock.wait();
                        }
                        catch (InterruptedException ex)
                        {
                            LogScreen.logException(ChatClient.class, ex);
                        }
                    }
                    break;
                case 5:
                    // connection lost: try to reconnect
                    if (this.servers != null) {
                        try {
                            int loop5 = 0;
                            // Only the socket is opened inside this loop; the first server that
                            // opens ends it with loop5 below the length.
                            while (loop5 < this.servers.length)
                            {
                                try {
                                    LogScreen.log(ChatClient.class, new StringBuffer()
                                            .append("Connection Handler reconnecting times: ").append(this.retryCount).append(" to: ")
                                            .append("socket://").append(this.servers[loop5])
                                            .append(":").append(this.port).toString());
                                    this.socket = ((SocketConnection)Connector.open(new StringBuffer().append("socket://").append(this.servers[loop5]).append(":").append(this.port).toString()));
                                    this.socket.setSocketOption((byte)1, 5);
                                    LogScreen.logError(ChatClient.class, "Open connection in Reconnecting OK!!");
                                } catch (Exception ex) {
                                    loop5++;
                                    continue;
                                }
                                break;
                            }

                            if (loop5 < this.servers.length) {
                                this.reader = new PacketReader(this.socket.openInputStream());
                                this.writer = new PacketWriter(this.socket.openOutputStream());
                                if (this.listener != null)
                                    this.reader.setListener(this.listener);
                                // The reconnect packet, type 151, carries the username, the
                                // version string and two one-byte zero arrays.
                                OutgoingMessage msg = new OutgoingMessage();
                                msg.put((short)2, this.userName);
                                msg.put((short)52, "3.6");
                                msg.put((short)38, new byte[1]);
                                msg.put((short)53, new byte[1]);
                                try {
                                    this.writer.writePacket(msg, (short)151);
                                    LogScreen.logError(ChatClient.class, "Request reconnecting OK!!");
                                }
                                catch (Exception ex) {
                                    LogScreen.logException(ChatClient.class, ex);
                                }
                                synchronized (lock) {
                                    try {
                                        // The worker stays here until requestRelogin moves it to
                                        // state 6 or another path changes state; afterwards it
                                        // re-enters the switch with the new state.
                                        if (this.state == 5) lock.wait();
                                    } catch (InterruptedException ex) {
                                        LogScreen.logException(ChatClient.class, ex);
                                    }
                                }
                                // A pass that reopened a socket resets the failure count and skips
                                // the increment below through continue.
                                this.retryCount = 0;
                                continue;
                            }
                        } catch (IllegalArgumentException ex) {
                            LogScreen.logException(ChatClient.class, ex);
                            this.state = 5;
                        } catch (ConnectionNotFoundException ex) {
                            LogScreen.logException(ChatClient.class, ex);
                            this.state = 5;
                        } catch (IOException ex) {
                            LogScreen.logException(ChatClient.class, ex);
                            this.state = 5;
                        } catch (SecurityException ex) {
                            LogScreen.logException(ChatClient.class, ex);
                            this.state = 5;
                        }
                    }
                    // Each failed pass counts once; passes are about 4 seconds apart, so the third
                    // failure, roughly 8 seconds after the first, reports onConnectionLost and
                    // shuts everything down.
                    this.retryCount += 1;
                    if (this.retryCount >= 3)
                    {
                        if (this.listener != null)
                            this.listener.onConnectionLost();
                        // closeAll already sets state 0; the worker then parks in case 0 until a
                        // new login or request calls resumeLoop.
                        closeAll();
                        // the thread stays, idle, for the next login
                        this.state = 0;
                        break;
                    }
                    try
                    {
                        Thread.sleep(4000L);
                    }
                    catch (Exception localException2)
                    {
                    }
                    break;
                case 6:
                    // log on again over the restored connection
                    try
                    {
                        // The password is encoded again with the current key, so a key set by
                        // setKey since the first logon is used.
                        this.hashedPassword = ActionItem.xorEncode(this.key, this.password);
                        LogScreen.log(ChatClient.class, "Begin Relogin to system......");
                        OutgoingMessage msg = new OutgoingMessage();
                        msg.put((short)2, this.userName);
                        msg.put((short)43, this.hashedPassword);
                        msg.put((short)12, new byte[] { (byte)MainCanvas.rpcFlags });
                        msg.put((short)50, this.platform);
                        msg.put((short)51, new StringBuffer().append(String.valueOf(this.width)).append("x").append(String.valueOf(this.height)).toString());
                        msg.put((short)38, new byte[1]);
                        msg.put((short)61, this.token);
                        try
                        {
                            // A failed write is only logged and the worker still waits below, so
                            // progress then depends on resumeSession or handleDisconnect changing
                            // state.
                            this.writer.writePacket(msg, (short)152);
                            LogScreen.logError(ChatClient.class, "Send Submit reconnecting OK!!");
                        }
                        catch (Exception ex)
                        {
                            LogScreen.logException(ChatClient.class, ex);
                        }
                        synchronized (lock)
                        {
                          try
                          {
                            // Released by resumeSession, which moves to state 4 and notifies, or
                            // by handleDisconnect; wake itself never notifies in state 6.
                            if (this.state == 6) lock.wait();
                          }
                          catch (InterruptedException ex)
                          {
                            ex.printStackTrace();
                          }
                        }
                        break;
                    }catch (Exception ex){
                      ex.printStackTrace();
                      if (this.listener != null) {
                        this.listener.onConnectionLost();
                      }
                      closeAll();
                      this.state = 0;
                      break;
                    }
                default:
                    break;
            }
        }
    }

    /**
     * The first call constructs the client and so starts the worker thread and its first
     * connection attempt.
     */
    public static ChatClient getInstance()
    {
        if (instance == null)
            instance = new ChatClient();
        return instance;
    }

    /**
     * Notifies the worker, except in state 6, where only resumeSession or a drop may release it;
     * with connectedOnly set it also needs state 4 or 3, so requests queued in other states wait
     * until the connection is up.
     */
    private void wake(boolean connectedOnly)
    {
        if (this.state == 6)
            return;
        if ((connectedOnly) && (this.state != 4) && (this.state != 3))
            return;
        synchronized (lock)
        {
            lock.notify();
        }
    }

    /**
     * Also handed to the current reader at once; readers created later in run receive it when they
     * are built.
     */
    public final void setListener(SessionListener listener)
    {
        this.listener = listener;
        if (this.reader != null)
            this.reader.setListener(listener);
    }

    /**
     * Called when the server confirms the session; besides the ready flag it refills the heartbeat
     * budget, so missed heartbeats are counted only since the last confirmation.
     */
    final void setReady()
    {
        RuntimeFlags.ready = true;
        this.retries = 3;
    }

    static void setYahooReady()
    {
        RuntimeFlags.yahooReady = true;
    }

    /**
     * Each call costs one unit of the budget before anything is sent; from a full budget of 3,
     * three unanswered heartbeats bring it to 0 and the fourth call reports a drop through
     * handleDisconnect.
     */
    public final void sendHeartbeat()
    {
        if (this.retries == 0)
        {
            handleDisconnect();
            return;
        }
        this.retries -= 1;
        // The keep-alive request is queued only while connected, but the budget is still spent in
        // other states.
        if (this.state == 4)
        {
            Record request = new Record((short)42);
            this.outbox.addElement(request);
        }
        wake(true);
    }

    /**
     * Queues a type 157 record, which case 157 turns into event 161 on the secondary connection,
     * only while that service is enabled and logged on.
     */
    public final void sendYahooPing()
    {
        if ((RuntimeFlags.yahooEnabled) && (this.yahooLoggedOn))
        {
            LogScreen.logError(ChatClient.class, "Yahoo Ping.....");
            Record request = new Record((short)157);
            this.outbox.addElement(request);
        }
        wake(true);
    }

    final void setKey(byte[] key)
    {
        this.key = key;
    }

    /**
     * Guard used by most senders: anything but state 4 reports error 33 to the listener and makes
     * the caller return without queuing.
     */
    private boolean isConnected()
    {
        if (this.state == 4)
            return true;
        if (this.listener != null)
            this.listener.onError(null, 33, null);
        return false;
    }

    public final void login(String userName, String password, String token, short bookmark, int width, int height, byte loginType)
    {
        // A null or empty username or password is ignored without any callback.
        if ((userName == null) || (password == null) || (
                        (userName.length() <= 0) || 
                        (password.length() <= 0)))
            return;
        // loginType 0 is the main-server logon; any other value goes to connectYahoo, with
        // bookmark used as the rpc version.
        if (loginType == 0) {
            MainCanvas.unreadCount = 0;
            // Starts connecting if the client is idle; the second resumeLoop call below finds
            // state already 1 and does nothing.
            resumeLoop();
            this.userName = userName;
            this.password = password;
            this.width = width;
            this.height = height;
            this.token = token;
            this.mode = loginType;
            ChatClient client = this;
            resumeLoop();
            // Only a type 95 request is queued here; the credentials go out later in the type 97
            // packet built by sendLogin.
            Record request = new Record((short)95);
            client.outbox.addElement(request);
            client.wake(false);
            LogScreen.logError(ChatClient.class, "Request IP......");
        }
        else {
            connectYahoo(userName, password, bookmark);
        }
    }

    public final void connectYahoo(String userName, String password, short rpcVersion)
    {
        Random random = new Random();
        // nextInt(length - 1) picks from 0 to length - 2, so the last fallback server is never the
        // random start and stays the final choice in case 153.
        this.startServerIndex = random.nextInt(Protocol.FALLBACK_SERVERS.length - 1);
        this.serverIndex = this.startServerIndex;
        this.account = userName;
        // Stored for sendVerification, which encodes this value with key as the verification
        // password.
        this.secondaryKey = password;
        MainCanvas.rpcVersion = rpcVersion;
        Record request = new Record((short)153);
        request.setAccount(userName);
        this.outbox.addElement(request);
        // Queued even when not connected, but wake(true) notifies only in state 3 or 4, so the
        // request waits for the main connection.
        wake(true);
    }

    public final void sendYahooLogin(String secondaryKey)
    {
        Record request = new Record((short)158);
        request.setAccount(secondaryKey);
        this.outbox.addElement(request);
        wake(true);
    }

    /**
     * Status 0 means going offline and drops both connections through disconnect.
     */
    public final void setOnlineStatus(byte statusType)
    {
        if (statusType == 0)
        {
            disconnect();
            return;
        }
        // With the secondary service enabled, its connection is closed first and flag 1 is sent
        // whatever statusType was asked for.
        if (RuntimeFlags.yahooEnabled)
        {
            ChatClient client = this;
            if (this.yahooLoggedOn)
            {
                client.yahooLoggedOn = false;
                client.timestamp = 0L;
                try {
                    if (client.yahooReader != null)
                        client.yahooReader.stop();
                    if (client.yahooWriter != null)
                        client.yahooWriter.close();
                    if (client.yahooSocket != null)
                        client.yahooSocket.close();
                }
                catch (IOException ex)
                {
                    LogScreen.logException(ChatClient.class, ex);
                }
                client.yahooReader = null;
                client.yahooWriter = null;
                client.yahooSocket = null;
            }
            Record request = new Record((short)5);
            request.setFlag((short)1);
            this.outbox.addElement(request);
            wake(true);
            return;
        }
        Record request = new Record((short)5);
        request.setFlag((short)statusType);
        this.outbox.addElement(request);
        wake(true);
    }

    /**
     * With server-held contacts a type 48 request is queued with the pending user and room;
     * otherwise the locally stored buddies go to the listener at once.
     */
    final void requestBuddyList()
    {
        if (RuntimeFlags.usesServerContacts) {
            Record request = new Record((short)48);
            request.setAccount(this.account);
            request.setPendingUser(this.pendingUser);
            request.setPendingRoom(this.pendingRoom);
            request.setFlag((short)1);
            this.outbox.addElement(request);
            // wake(false) notifies in any state except 6, even before the client is connected.
            wake(false);
            return;
        }
        BuddyInfo[] buddies = ContactStore.getInstance().getBuddies();
        if (this.listener != null)
            this.listener.onBuddyList(buddies, (short)1);
    }

    /**
     * Only with server-held contacts does it push the stored buddy list to the listener again;
     * otherwise nothing happens.
     */
    final void refreshBuddyList()
    {
        if (RuntimeFlags.usesServerContacts)
        {
            BuddyInfo[] buddies = ContactStore.getInstance().getBuddies();
            if (this.listener != null)
                this.listener.onBuddyList(buddies, (short)1);
        }
    }

    /**
     * The listener must already be set, since it is called without a null check.
     */
    final void sendVerification(String secondaryKey, String captchaCode)
    {
        this.listener.onProgressChanged((short)1);
        // Encodes the secondaryKey field saved by connectYahoo; the parameter with the same name
        // is sent separately as the first answer.
        byte[] passwordBytes = ActionItem.xorEncode(this.key, this.secondaryKey);
        Record request = new Record((short)88);
        request.setAccount(this.account);
        request.setData(passwordBytes);
        request.setAnswer1(secondaryKey);
        request.setAnswer2(captchaCode);
        request.setFlag((short)1);
        this.outbox.addElement(request);
        wake(true);
    }

    /**
     * The status record type follows the rpc version: 155 for version 2, 156 otherwise.
     */
    final void sendStatusRequest()
    {
        Record request;
        if (MainCanvas.rpcVersion == 2)
            request = new Record((short)155);
        else {
            request = new Record((short)156);
        }
        this.outbox.addElement(request);
        wake(true);
    }

    final void registerAccount(String contactEmail, String password)
    {
        // The listener must already be set, since it is called without a null check.
        this.listener.onProgress((short)1);
        Record request = new Record((short)154);
        request.setAccount(this.account);
        request.setRegisterUser(contactEmail);
        request.setRegisterPass(password);
        this.outbox.addElement(request);
        wake(true);
    }

    /**
     * A non-null server moves to the front of the list and the worker reconnects through state 3;
     * null keeps the current socket and only queues a type 96 request.
     */
    final void changeServer(String server)
    {
        LogScreen.logError(ChatClient.class, "Change server......");
        if (server != null)
        {
            int loop;
            if (this.listener != null)
                this.listener.onProgressChanged((short)0);
            // A known server swaps with index 0; with {A, B, C} and "C" the list becomes {C, B,
            // A}.
            for (loop = 0; loop < this.servers.length; loop++)
                if (server.equals(this.servers[loop]))
                {
                    String tmp = this.servers[0];
                    this.servers[0] = server;
                    this.servers[loop] = tmp;
                    break;
                }
            // An unknown server is placed in front of a list one longer; with {A, B, C} and "D"
            // the list becomes {D, A, B, C}.
            if (loop >= this.servers.length)
            {
                String[] newServers = new String[this.servers.length + 1];
                newServers[0] = server;
                System.arraycopy(this.servers, 0, newServers, 1, this.servers.length);
                this.servers = newServers;
            }
            // State 3 plus wake(false) makes the worker close the current socket and connect to
            // servers[0].
            this.state = 3;
            wake(false);
            ContactStore.getInstance().addServer(server);
            LogScreen.log(ChatClient.class, "Change server...............................");
        }
        else { 
            ChatClient client = this;
            Record request = new Record((short)96);
            request.setAccount(client.userName);
            request.setVersion("3.6");
            request.setOwner((short)0);
            request.setFlag((short)client.mode);
            client.outbox.addElement(request);
            client.wake(false);
        }
    }

    /**
     * Sends the credentials stored by login; works only in state 4 and needs key to be set.
     */
    final void sendLogin()
    {
        if (!(isConnected())) {
            return;
        }
        
        if (this.listener != null) {
            this.listener.onProgress((short)0);
        }
        this.hashedPassword = ActionItem.xorEncode(this.key, this.password);
        Record request = new Record((short)97);
        request.setAccount(this.userName);
        request.setData(this.hashedPassword);
        request.setPlatform(this.platform);
        request.setWidth(this.width);
        request.setHeight(this.height);
        request.setOwner((short)0);
        request.setFlag((short)this.mode);
        // For loginType 0 the status byte comes from MainCanvas.rpcFlags, otherwise from
        // MainCanvas.rpcVersion.
        if (this.mode == 0)
            request.setStatus(MainCanvas.rpcFlags);
        else {
            request.setStatus(MainCanvas.rpcVersion);
        }
        request.setSessionToken(this.token);
        this.outbox.addElement(request);
        wake(true);
    }

    /**
     * Like login, this can start a connection from idle; the type 1 request is sent once the
     * worker reaches state 4.
     */
    public final void requestRegistrationPicture()
    {
        resumeLoop();
        Record request = new Record((short)1);
        this.outbox.addElement(request);
        wake(false);
    }

    /**
     * Registration replaces the stored username and password, so later relogins use the registered
     * account.
     */
    public final void sendRegistration(String userName, String password, String secret, String token, Long number, String extra)
    {
        if (!(isConnected()))
            return;
        this.userName = userName;
        this.password = password;
        this.hashedPassword = ActionItem.xorEncode(this.key, password);
        Record request = new Record((short)2);
        request.setAccount(userName);
        request.setData(this.hashedPassword);
        request.setSecret(secret);
        request.setToken(token);
        request.setNumber(number);
        request.setExtra(extra);
        this.outbox.addElement(request);
        wake(true);
    }

    /**
     * Case 6 adds no fields, so only the packet type reaches the writer.
     */
    public final void sendAck(byte messages)
    {
        if (!(isConnected()))
            return;
        Record request = new Record((short)6);
        request.setFlag((short)messages);
        this.outbox.addElement(request);
        wake(true);
    }

    /**
     * content and contactList must be non-null; both are used without checks.
     */
    public final void sendMessageToUsers(String[] contactList, String content, short messageType)
    {
        if (!(isConnected())) {
            return;
        }
        // Any casing of the greeting word is first normalised to one fixed greeting text.
        if (content.toLowerCase().equals("ola"))
            content = "Ola!!!";
        int i;
        // On the secondary service one record is queued per recipient, and the normalised greeting
        // is sent as "<ding>" instead of text.
        if ((RuntimeFlags.yahooEnabled) && (messageType == 1))
            for (i = 0; i < contactList.length; i++) {
                Record request = new Record((short)14);
                request.setRecipient(contactList[i]);
                if (content.equals("Ola!!!"))
                  request.setMessageText("<ding>");
                else {
                  request.setMessageText(content);
                }
                request.setFlag(messageType);
                this.outbox.addElement(request);
            }
        else {
            // On the main server one record carries all recipients, which case 14 writes as
            // repeated tag 7 entries.
            Record request = new Record((short)14);
            request.setNames(contactList);
            request.setMessageText(content);
            request.setFlag(messageType);
            this.outbox.addElement(request);
        }
        wake(true);
    }

    public final void requestBuddyStatus(String username, short messageType)
    {
        if (!(isConnected())) {
            return;
        }
        // Buddy status requests are not sent for the secondary service; the call then returns
        // silently.
        if ((RuntimeFlags.yahooEnabled) && (messageType == 1))
            return;
        
        Record request = new Record((short)44);
        request.setTargetName(username);
        request.setFlag(messageType);
        this.outbox.addElement(request);
        wake(true);
    }

    /**
     * A presence of 0 is sent as 1. The message goes to the secondary service, the main server or
     * both, depending on msgType, rpc version and logon state.
     */
    public final void setPresence(short messageType, short status, String statusType, short msgType)
    {
        if (!(isConnected())) {
            return;
        }
        if (messageType == 0) {
            messageType = 1;
        }

        Record request;
        Record request2;
        // Secondary service: flag 1 becomes an event; when text is present and rpcFlags is 2, the
        // same status also goes to the main server with flag 0.
        if ((RuntimeFlags.yahooEnabled) && (msgType == 1))
        {
            request = new Record((short)21);
            request.setSubject((short)0);
            request.setOwner((short)0);
            request.setStatus(messageType);
            request.setSubjectText(statusType);
            request.setFlag((short)1);
            this.outbox.addElement(request);
            if ((statusType != null) && 
                            (MainCanvas.rpcFlags == 2))
            {
                request2 = new Record((short)21);
                request2.setSubject((short)0);
                request2.setOwner((short)0);
                request2.setStatus(messageType);
                request2.setSubjectText(statusType);
                request2.setFlag((short)0);
                this.outbox.addElement(request2);
            }
        }
        else if ((RuntimeFlags.yahooEnabled) && 
                        (MainCanvas.rpcVersion == 2) && (this.yahooLoggedOn) && 
                        (msgType == 0))
        {
            request = new Record((short)21);
            request.setSubject((short)0);
            request.setOwner((short)0);
            request.setStatus(messageType);
            request.setSubjectText(statusType);
            request.setFlag((short)0);
            this.outbox.addElement(request);
            if (statusType != null)
            {
                request2 = new Record((short)21);
                request2.setSubject((short)0);
                request2.setOwner((short)0);
                request2.setStatus(messageType);
                request2.setSubjectText(statusType);
                request2.setFlag((short)1);
                this.outbox.addElement(request2);
            }
        }
        else {
            // Every other case sends one record whose flag is msgType.
            request = new Record((short)21);
            request.setSubject((short)0);
            request.setOwner((short)0);
            request.setStatus(messageType);
            request.setSubjectText(statusType);
            request.setFlag(msgType);
            this.outbox.addElement(request);
        }
        wake(true);
    }

    public final void sendCommand(String topic)
    {
        if (!(isConnected())) {
            return;
        }
        Record request = new Record((short)11);
        request.setTargetName(topic);
        this.outbox.addElement(request);
        wake(true);
    }

    /**
     * A null topic makes case 11 send the packet without a target.
     */
    public final void clearStatus() {
        sendCommand(null);
    }

    /**
     * When bytes are non-null, case 12 ignores any status text on the record.
     */
    public final void updateProfile(String secret, String token, Long number, byte[] content)
    {
        if (!(isConnected())) {
            return;
        }
        Record request = new Record((short)12);
        request.setSecret(secret);
        request.setToken(token);
        request.setNumber(number);
        request.setBytes(content);
        this.outbox.addElement(request);
        wake(true);
    }

    public final void sendBinaryData(byte[] data, short messageType)
    {
        if (!(isConnected())) {
            return;
        }
        Record request = new Record((short)12);
        request.setBytes(data);
        request.setFlag((short)0);
        this.outbox.addElement(request);
        wake(true);
    }

    public final void sendTextData(String statusText, short messageType)
    {
        if (!(isConnected()))
            return;
        Record request = new Record((short)12);
        request.setStatusText(statusText);
        request.setFlag((short)0);
        this.outbox.addElement(request);
        wake(true);
    }

    public final void sendAddGroup(String username, short statusFlag)
    {
        if (!(isConnected())) {
            return;
        }
        Record request = new Record((short)17);
        request.setBuddy(username);
        request.setFlag((short)0);
        this.outbox.addElement(request);
        wake(true);
    }

    public final void sendRemoveGroup(String username, short statusFlag)
    {
        if (!(isConnected())) {
            return;
        }
        Record request = new Record((short)18);
        request.setBuddy(username);
        request.setFlag((short)0);
        this.outbox.addElement(request);
        wake(true);
    }

    public final void sendAddBuddy(String groupId, String buddyId, short statusFlag)
    {
        if (!(isConnected())) {
            return;
        }
        Record request = new Record((short)15);
        request.setTargetName(groupId);
        request.setBuddy(buddyId);
        request.setFlag((short)0);
        this.outbox.addElement(request);
        wake(true);
    }

    public final void sendRemoveBuddy(String groupId, String buddyId, short statusFlag)
    {
        if (!(isConnected())) {
            return;
        }
        Record request = new Record((short)16);
        request.setTargetName(groupId);
        request.setBuddy(buddyId);
        request.setFlag((short)0);
        this.outbox.addElement(request);
        wake(true);
    }

    public final void sendMoveBuddy(String buddyId, String groupId, short statusFlag)
    {
        if (!(isConnected())) {
            return;
        }
        Record request = new Record((short)19);
        request.setTargetName(buddyId);
        request.setBuddy(groupId);
        request.setFlag(statusFlag);
        this.outbox.addElement(request);
        wake(true);
    }

    public final void sendSetAlias(String userId, String newName, short statusFlag)
    {
        if (!(isConnected())) {
            return;
        }
        Record request = new Record((short)54);
        request.setTargetName(userId);
        request.setSecret(newName);
        request.setFlag(statusFlag);
        this.outbox.addElement(request);
        wake(true);
    }

    public final void sendSetPermissions(String[] targets, short type, byte reason)
    {
        if (!(isConnected())) {
            return;
        }
        Record request = new Record((short)55);
        request.setNames(targets);
        request.setGroupTag(type);
        request.setFlag((short)0);
        this.outbox.addElement(request);
        wake(true);
    }

    /**
     * The new password is only staged here; password and hashedPassword change only when
     * applyPendingKeys runs, so a failed change leaves relogin using the old one.
     */
    public final void sendChangePassword(String userId, String content)
    {
        if (!(isConnected())) {
            return;
        }
        Record request = new Record((short)25);
        this.pendingPassword = content;
        this.pendingKey = ActionItem.xorEncode(this.key, this.pendingPassword);
        // Both values are encoded with the same key: the current one from userId as data, the new
        // one as payload.
        request.setData(ActionItem.xorEncode(this.key, userId));
        request.setPayload(this.pendingKey);
        this.outbox.addElement(request);
        wake(true);
    }

    public final void requestRoomList()
    {
        if (!(isConnected())) {
            return;
        }
        Record request = new Record((short)81);
        this.outbox.addElement(request);
        wake(true);
    }

    public final void sendEnterRoom(long requestId)
    {
        if (!(isConnected())) {
            return;
        }
        Record request = new Record((short)85);
        request.setTargetId(requestId);
        this.outbox.addElement(request);
        wake(true);
    }

    public final void sendLeaveRoom(long requestType)
    {
        if (!(isConnected())) {
            return;
        }
        Record request = new Record((short)86);
        request.setTargetId(requestType);
        this.outbox.addElement(request);
        wake(true);
    }

    public final void sendRoomChatOpened(long requestId, short requestType)
    {
        if (!(isConnected())) {
            return;
        }
        Record request = new Record((short)61);
        request.setTargetId(requestId);
        request.setFlag((short)0);
        this.outbox.addElement(request);
        wake(true);
    }

    public final void sendRoomChatClosed(long requestId, short requestType)
    {
        if (!(isConnected())) {
            return;
        }
        Record request = new Record((short)62);
        request.setTargetId(requestId);
        request.setFlag((short)0);
        this.outbox.addElement(request);
        wake(true);
    }

    public final void sendPublicRoomMessage(long conferenceId, String message, short conferenceKey)
    {
        if (!(isConnected())) {
            return;
        }
        Record request = new Record((short)87);
        request.setTargetId(conferenceId);
        request.setMessageText(message);
        request.setFlag((short)0);
        this.outbox.addElement(request);
        wake(true);
    }

    /**
     * No names are attached, so case 26 sends only the flag.
     */
    public final void createConference(String[] description, short conferenceKey)
    {
        if (!(isConnected())) {
            return;
        }
        Record request = new Record((short)26);
        request.setNames((String[])null);
        request.setFlag((short)0);
        this.outbox.addElement(request);
        wake(true);
    }

    public final void sendConferenceInvite(long conferenceId, String[] recipient, short conferenceKey)
    {
        if (!(isConnected())) {
            return;
        }
        Record request = new Record((short)27);
        request.setConferenceId(conferenceId);
        request.setNames(recipient);
        request.setFlag((short)0);
        this.outbox.addElement(request);
        wake(true);
    }

    public final void sendRoomMessage(long requestId, String statusDisplay, short statusFlag)
    {
        if (!(isConnected())) {
            return;
        }
        Record request = new Record((short)28);
        request.setConferenceId(requestId);
        request.setTargetName(statusDisplay);
        request.setFlag(statusFlag);
        this.outbox.addElement(request);
        wake(true);
    }

    public final void sendRoomAction(long requestId, String statusDisplay, short bag)
    {
        if (!(isConnected())) {
            return;
        }
        Record request = new Record((short)29);
        request.setConferenceId(requestId);
        request.setTargetName(statusDisplay);
        request.setFlag(bag);
        this.outbox.addElement(request);
        wake(true);
    }

    public final void sendLeaveConference(long requestId, short requestType)
    {
        if (!(isConnected())) {
            return;
        }
        Record request = new Record((short)30);
        request.setConferenceId(requestId);
        request.setFlag(requestType);
        this.outbox.addElement(request);
        wake(true);
    }

    public final void sendConferenceMessage(long conferenceId, String message, short messageGroup)
    {
        if (!(isConnected())) {
            return;
        }
        LogScreen.log(ChatClient.class, "Gui tin nhan co noi dung <" + message + "> toi conferenceID " + String.valueOf(conferenceId));
        Record request = new Record((short)31);
        request.setConferenceId(conferenceId);
        request.setMessageText(message);
        request.setFlag(messageGroup);
        this.outbox.addElement(request);
        wake(true);
    }

    public final void sendConferenceMedia(long requestId, String confTopic, short requestType)
    {
        if (!(isConnected())) {
            return;
        }
        Record request = new Record((short)63);
        request.setConferenceId(requestId);
        request.setStatusText(confTopic);
        request.setFlag((short)0);
        this.outbox.addElement(request);
        wake(true);
    }

    /**
     * The file name must have at least two characters; its second character picks the label: 'P'
     * photo, 'S' voice, 'V' video, anything else file.
     */
    public final void sendMediaLink(long conferenceId, String file, short messageGroup)
    {
        if (!(isConnected()))
            return;
        String str;
        switch (file.charAt(1)) {
            case 'P':
                str = AppContext.getInstance().labelPhotoType;
                break;
            case 'S':
                str = AppContext.getInstance().labelVoice;
                break;
            case 'V':
                str = AppContext.getInstance().labelVideo;
                break;
            default:
                str = AppContext.getInstance().labelFile;
        }

        // The text is the received label, the kind, the click hint, an escape character with the
        // file name and "# ", then the fixed view link followed by the file name.
        StringBuffer text = new StringBuffer();
        text.append(AppContext.getInstance().msgReceivedOne).append(" ").append(str).append(". ").append(AppContext.getInstance()
                        .msgClickAndSee).append(" ")
                        .append('\033').append(file).append("# ").append("http://media.example/view?c=").append(file);

        // Goes out as an ordinary conference message with group 0.
        sendConferenceMessage(conferenceId, text.toString(), (short)0);
    }

    public final void sendRenameGroup(String statusText, String statusDisplay, short statusFlag)
    {
        if (!(isConnected())) {
            return;
        }
        Record request = new Record((short)20);
        request.setBuddy(statusText);
        request.setDisplayText(statusDisplay);
        request.setFlag(statusFlag);
        this.outbox.addElement(request);
        wake(true);
    }

    public final void requestOlderMessages(String conferenceKey, int requestId, short requestType)
    {
        if (!(isConnected())) {
            return;
        }
        Record request = new Record((short)57);
        request.setTargetName(conferenceKey);
        request.setCount(requestId);
        request.setFlag((short)0);
        this.outbox.addElement(request);
        wake(true);
    }

    /**
     * The counter is always 0, so case 58 leaves tag 9 out and requests by target only.
     */
    public final void sendCounterGet(String requestId, long requestType)
    {
        if (!(isConnected())) {
            return;
        }
        Record request = new Record((short)58);
        request.setTargetName(requestId);
        request.setCounterValue(0L);
        this.outbox.addElement(request);
        wake(true);
    }

    public final void requestHistoryDays(String requestId, long requestType)
    {
        if (!(isConnected())) {
            return;
        }
        Record request = new Record((short)59);
        request.setTargetName(requestId);
        request.setCounterValue(requestType);
        this.outbox.addElement(request);
        wake(true);
    }

    public final void requestHistoryPage(long requestId, int buddyName, boolean statusDisplay, short statusFlag)
    {
        if (!(isConnected())) {
            return;
        }
        Record request = new Record((short)60);
        request.setFileId(requestId);
        request.setCount(buddyName);
        request.setFlag((short)0);
        this.outbox.addElement(request);
        wake(true);
    }

    /**
     * Like requestRegistrationPicture, this can start the connection from idle before queuing.
     */
    public final void requestGameStore()
    {
        resumeLoop();
        Record request = new Record((short)100);
        this.outbox.addElement(request);
        wake(false);
    }

    /**
     * No connection check: the request waits in the outbox until the worker is in state 4.
     */
    public final void requestGames(long fileName, int requestId)
    {
        Record request = new Record((short)101);
        request.setTransferId(fileName);
        request.setCount(requestId);
        this.outbox.addElement(request);
        wake(true);
    }

    public final void requestGameUrl(long requestId)
    {
        Record request = new Record((short)102);
        request.setLongId(requestId);
        this.outbox.addElement(request);
        wake(true);
    }

    /**
     * name must have at least two characters; its second character picks the label as in
     * sendMediaLink.
     */
    public final void sendMedia(String[] targets, String name, short targetType)
    {
        if (!(isConnected()))
            return;
        String str;
        switch (name.charAt(1)) {
            case 'P':
                str = AppContext.getInstance().labelPhotoType;
                break;
            case 'S':
                str = AppContext.getInstance().labelVoice;
                break;
            case 'V':
                str = AppContext.getInstance().labelVideo;
                break;
            default:
                str = AppContext.getInstance().labelFile;
        }

        // For the secondary service the media is sent as a formatted chat message through
        // sendMessageToUsers, one record per recipient.
        if ((RuntimeFlags.yahooEnabled) && (targetType == 1))
        {
            sendMessageToUsers(targets, new StringBuffer()
                                                        .append("\u001b[1m")
                                                        .append(this.account).append('\033').append("[x1m")
                                                        .append(AppContext.getInstance().msgSendsOneTemplate)
                                                        .append(str).append(AppContext.getInstance().msgByOlaChat).append('\033')
                                                        .append(name).append("# ")
                                                        .append("http://media.example/view?c=").append(name).toString(), targetType);
            return;
        }
        // On the main server the file name travels as the status text of a type 39 record.
        Record request = new Record((short)39);
        request.setNames(targets);
        request.setStatusText(name);
        request.setFlag(targetType);
        this.outbox.addElement(request);
        wake(true);
    }

    public final void sendMediaNotice(String[] targets, String name, short targetType)
    {
        if (!(isConnected()))
            return;
        String str;
        switch (name.charAt(1)) {
            case 'P':
                str = AppContext.getInstance().labelPhotoType;
                break;
            case 'S':
                str = AppContext.getInstance().labelVoice;
                break;
            case 'V':
                str = AppContext.getInstance().labelVideo;
                break;
            default:
                str = AppContext.getInstance().labelFile;
        }

        if ((RuntimeFlags.yahooEnabled) && (targetType == 1))
        {
            sendMessageToUsers(targets, new StringBuffer()
                                                        .append("\u001b[1m")
                                                        .append(this.account).append('\033').append("[x1m")
                                                        .append(AppContext.getInstance().msgSendsOneTemplate)
                                                        .append(str).append(AppContext.getInstance().msgByOlaChat).append('\033')
                                                        .append(name).append("# ")
                                                        .append("http://media.example/view?c=").append(name).toString(), targetType);
            return;
        }
        StringBuffer msg = new StringBuffer();
        msg.append(AppContext.getInstance().msgReceivedOne).append(" ").append(str).append(". ").append(AppContext.getInstance()
                        .msgClickAndSee).append(" ")
                        .append('\033').append(name).append("# ").append("http://media.example/view?c=").append(name);
        // The earlier return removes the enabled-and-type-1 case, so this sends type 1 exactly
        // when targetType is 1 and type 0 otherwise.
        if ((!(RuntimeFlags.yahooEnabled)) && (targetType == 1))
            sendMessageToUsers(targets, msg.toString(), (short)1);
        else
            sendMessageToUsers(targets, msg.toString(), (short)0);
    }

    public final void deletePhotos(String[] members)
    {
        if (!(isConnected()))
            return;
        Record request = new Record((short)24);
        request.setMembers(members);
        this.outbox.addElement(request);
        wake(true);
    }

    /**
     * Transfer state is reset before the connection check, so it is cleared even when the download
     * cannot start.
     */
    public final void startDownload(String filename)
    {
        MainCanvas.resetTransfer();
        if (!(isConnected()))
            return;
        RuntimeFlags.downloadDone = false;
        RuntimeFlags.transferActive = true;
        RuntimeFlags.transferText = null;
        RuntimeFlags.downloadName = filename;
        RuntimeFlags.transferOffset = 0;
        RuntimeFlags.transferSize = 0;
        this.downloadCount = 0;
        this.downloading = true;
        this.downloadOffset = 0;
        // The first progress report uses 50 as the total, since the real total is not known yet.
        if (this.listener != null)
            this.listener.onFileProgress(this.downloadCount, 50);
        Record request = new Record((short)114);
        request.setStatusText(filename);
        this.outbox.addElement(request);
        wake(true);
    }

    /**
     * Delegates to onChunkReceived with index 0, which, while downloading, counts one more chunk
     * and queues a request for chunk 1.
     */
    public final void cancelDownload()
    {
        onChunkReceived(0);
    }

    /**
     * Called for each received chunk: counts it, reports progress against downloadTotal, paces the
     * requests and asks for the next index; it does nothing unless a download is active.
     */
    final void onChunkReceived(int chunkIndex)
    {
        if (!this.downloading)
            return;
        LogScreen.logError(ChatClient.class, new StringBuffer(String.valueOf(this.downloadCount)).append("  Receive download at: ").append(System.currentTimeMillis()).toString());
        this.downloadCount += 1;
        if (this.listener != null)
            this.listener.onFileProgress(this.downloadCount, this.downloadTotal);
        if (chunkIndex > 0)
        {
            // throttle to at most ten chunks per second
            if (this.downloadCount % 10 == 0) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - this.lastDownloadTime <= 1000L) {
                    try {
                        Thread.sleep(1000L);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                this.lastDownloadTime = System.currentTimeMillis();
            }
        }
        else this.lastDownloadTime = System.currentTimeMillis();
        Record request = new Record((short)114);
        // The next chunk asked for is the received index plus one; index 4 asks for chunk 5.
        this.downloadOffset = chunkIndex + 1;
        request.setChunkNumber(this.downloadOffset);
        this.outbox.addElement(request);
        wake(true);
    }

    /**
     * Each wrapper only fixes the data type, 9, 13 or 10, and whether the data is marked
     * encrypted.
     */
    public final void sendFileData9(byte[] filedata)
    {
        if (!(isConnected()))
            return;
        sendFileStart(filedata, (short)9, false);
    }

    public final void sendFileData13(byte[] filedata)
    {
        if (!(isConnected()))
            return;
        sendFileStart(filedata, (short)13, false);
    }

    public final void sendFileData10(byte[] filedata)
    {
        if (!(isConnected()))
            return;
        sendFileStart(filedata, (short)10, false);
    }

    public final void sendFileDataEnc9(byte[] filedata)
    {
        if (!(isConnected()))
            return;
        sendFileStart(filedata, (short)9, true);
    }

    public final void sendFileDataEnc13(byte[] filedata)
    {
        if (!(isConnected()))
            return;
        sendFileStart(filedata, (short)13, true);
    }

    public final void sendFileDataEnc10(byte[] filedata)
    {
        if (!(isConnected()))
            return;
        sendFileStart(filedata, (short)10, true);
    }

    /**
     * Stores the whole file in RuntimeFlags, works out the chunk count and queues the header; the
     * chunks themselves are queued later, one per sendFileChunk call.
     */
    private void sendFileStart(byte[] filedata, short dataType, boolean encrypted)
    {
        MainCanvas.resetTransfer();
        if (filedata == null)
            return;
        RuntimeFlags.transferActive = true;
        this.sendingFile = true;
        RuntimeFlags.transferData = filedata;
        RuntimeFlags.transferOffset = 0;
        RuntimeFlags.transferSize = filedata.length;
        // the file is sent in 4096-byte chunks
        this.totalChunks = (RuntimeFlags.transferData.length / 4096);
        if (RuntimeFlags.transferData.length % 4096 > 0)
            totalChunks+=1;
        if (this.totalChunks <= 0)
            totalChunks = 1;
        this.sentChunks = 0;
        Record request = new Record((short)113);
        request.setChunkNumber(this.totalChunks);
        request.setChunkAction((byte)1);
        request.setDataType(dataType);
        request.setLength(filedata.length);
        request.setEncrypted(encrypted);
        // Location comes from handset network system properties; when any is missing, case 113
        // leaves out all four location tags.
        request.setMcc(System.getProperty("com.sonyericsson.net.mcc"));
        request.setMnc(System.getProperty("com.sonyericsson.net.mnc"));
        request.setCellId(System.getProperty("com.sonyericsson.net.cellid"));
        request.setLac(System.getProperty("com.sonyericsson.net.lac"));
        this.outbox.addElement(request);
        wake(true);
    }

    /**
     * Queues one data chunk; the index is clamped to the valid range, and every tenth chunk is
     * paced as in onChunkReceived.
     */
    final void sendFileChunk(int chunkNumber)
    {
        if (!(this.sendingFile))
            return;
        long currentTime = System.currentTimeMillis();
        if (chunkNumber > 0)
        {
            if (chunkNumber % 10 == 0) {
                if (currentTime - this.lastChunkTime <= 1000L) {
                    try {
                        Thread.sleep(1000L);
                    } catch (Exception localException) {
                    }
                }
                this.lastChunkTime = System.currentTimeMillis();
            }
        }
        else this.lastChunkTime = System.currentTimeMillis();
        
        if (chunkNumber >= this.totalChunks) {
            chunkNumber = this.totalChunks - 1;
        }
        else if (chunkNumber < 0) {
            chunkNumber = 0;
        }

        Record request = new Record((short)113);
        request.setChunkNumber(chunkNumber);
        request.setChunkAction((byte)2);
        // Shifting left by 12 multiplies by 4096, so chunk 2 starts at byte 8192.
        RuntimeFlags.transferOffset = (chunkNumber << 12);
        
        // The last chunk takes the remaining bytes, 1808 for chunk 2 of a 10000-byte file, and
        // releases the file data, so any later chunk needs a new sendFileStart.
        if (chunkNumber >= this.totalChunks - 1) {
            request.setBytesRange(RuntimeFlags.transferData, RuntimeFlags.transferOffset, RuntimeFlags.transferData.length - RuntimeFlags.transferOffset);

            RuntimeFlags.transferData = null;
        }
        else {
            request.setBytesRange(RuntimeFlags.transferData, RuntimeFlags.transferOffset, 4096);
        }

        this.outbox.addElement(request);
        // Progress counts calls, not distinct chunks, so a repeated index is counted again.
        this.sentChunks += 1;
        if (this.listener != null)
            this.listener.onFileProgress(this.sentChunks, this.totalChunks);
        wake(true);
    }

    public final void stopFileSend()
    {
        RuntimeFlags.transferActive = false;
        sendingFile = false;
        RuntimeFlags.transferData = null;
        RuntimeFlags.transferOffset = 0; 
        RuntimeFlags.transferSize = 0;
    }

    public final void stopDownloadState()
    {
        RuntimeFlags.transferActive = false;
        this.downloading = false;
        RuntimeFlags.transferText = null;
        RuntimeFlags.transferOffset = 0;
        RuntimeFlags.transferSize = 0;
    }

    /**
     * Clears the counters of both send and download; the sendingFile and downloading flags keep
     * their values.
     */
    final void resetFileState()
    {
        RuntimeFlags.transferData = null;
        this.totalChunks = 0;
        this.sentChunks = 0;
        this.downloadTotal = 0;
        this.downloadCount = 0;
        RuntimeFlags.transferText = null;
        RuntimeFlags.transferOffset = 0; 
        RuntimeFlags.transferSize = 0; 
    }

    public final void requestPhotos(long requestId, int requestType)
    {
        if (!(isConnected())) {
            return;
        }
        Record request = new Record((short)23);
        request.setTransferId(requestId);
        request.setCount(requestType);
        this.outbox.addElement(request);
        wake(true);
    }

    public final void requestPhotoBox()
    {
        if (!(isConnected())) {
            return;
        }
        Record request = new Record((short)67);
        this.outbox.addElement(request);
        wake(true);
    }

    public final void requestMePage(String noteText, int noteId)
    {
        if (!(isConnected())) {
            return;
        }
        Record request = new Record((short)103);
        request.setTargetName(noteText);
        // A positive noteId adds RuntimeFlags.meCursor, which case 103 sends only when it is
        // non-zero.
        if (noteId > 0)
            request.setLongValue(RuntimeFlags.meCursor);
        this.outbox.addElement(request);
        wake(true);
    }

    public final void requestOwnMePage(int noteId)
    {
        requestMePage(null, noteId);
    }

    /**
     * State 1 follows and 0 unfollows; case 104 sends the state only when it is non-zero.
     */
    private void sendFollow(String noteText, short noteId, String noteFlags)
    {
        if (!(isConnected())) {
            return;
        }
        Record request = new Record((short)104);
        request.setTargetName(noteText);
        request.setPresenceState(noteId);
        request.setMessageText(noteFlags);
        this.outbox.addElement(request);
        wake(true);
    }

    public final void follow(String contactId, String contactEmail)
    {
        sendFollow(contactId, (short)1, contactEmail);
    }

    public final void unfollow(String contactId)
    {
        sendFollow(contactId, (short)0, null);
        // The listener is told of the change right away, without waiting for a reply.
        if (this.listener != null)
            this.listener.onStatus(contactId, (short)0);
    }

    public final void sendPacket105(String noteText)
    {
        if (!(isConnected())) {
            return;
        }
        Record request = new Record((short)105);
        request.setTargetName(noteText);
        this.outbox.addElement(request);
        wake(true);
    }

    public final void postMe(String statusText, String statusDisplay)
    {
        if (!(isConnected())) {
            return;
        }
        Record request = new Record((short)106);
        request.setMessageText(statusText);
        request.setStatusText(statusDisplay);
        request.setMcc(System.getProperty("com.sonyericsson.net.mcc"));
        request.setMnc(System.getProperty("com.sonyericsson.net.mnc"));
        request.setCellId(System.getProperty("com.sonyericsson.net.cellid"));
        request.setLac(System.getProperty("com.sonyericsson.net.lac"));
        this.outbox.addElement(request);
        // With the secondary service logged on and rpc version 2, the post is mirrored there as a
        // status event, which case 21 sends as event 198 because text is present.
        if ((RuntimeFlags.yahooEnabled) && (this.yahooLoggedOn) && 
                        (MainCanvas.rpcVersion == 2))
        {
            Record request2 = new Record((short)21);
            request2.setOwner((short)0);
            request2.setSubjectText(statusText);
            request2.setFlag((short)1);
            this.outbox.addElement(request2);
        }
        wake(true);
    }

    public final void deleteMePost(long telcoId)
    {
        if (!(isConnected())) {
            return;
        }
        Record request = new Record((short)111);
        request.setLongValue(telcoId);
        this.outbox.addElement(request);
        wake(true);
    }

    /**
     * The long value names the post being replied to and travels as tag 72 when non-zero.
     */
    public final void postMeReply(String statusTypeAndTelcoId, long statusText)
    {
        if (!(isConnected())) {
            return;
        }
        Record request = new Record((short)106);
        request.setMessageText(statusTypeAndTelcoId);
        request.setLongValue(statusText);
        request.setMcc(System.getProperty("com.sonyericsson.net.mcc"));
        request.setMnc(System.getProperty("com.sonyericsson.net.mnc"));
        request.setCellId(System.getProperty("com.sonyericsson.net.cellid"));
        request.setLac(System.getProperty("com.sonyericsson.net.lac"));
        this.outbox.addElement(request);
        if ((RuntimeFlags.yahooEnabled) && (this.yahooLoggedOn) && 
                        (MainCanvas.rpcVersion == 2))
        {
            Record request2 = new Record((short)21);
            request2.setOwner((short)0);
            request2.setSubjectText(statusTypeAndTelcoId);
            request2.setFlag((short)1);
            this.outbox.addElement(request2);
        }
        wake(true);
    }

    public final void sendGameInvite(String contactId, short code)
    {
        if (!(isConnected())) {
            return;
        }
        Record request = new Record((short)109);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        request.setTargetName(contactId);
        // write(int) keeps only the low 8 bits of code; the second byte is the action, 1 here for
        // an invite, rising to 7 in the replay-decline sender below.
        out.write(code);
        out.write(1);
        request.setPacketData(out.toByteArray());
        this.outbox.addElement(request);
        wake(true);
    }

    public final void sendGameAccept(String contactId, short code)
    {
        if (!(isConnected())) {
            return;
        }
        Record request = new Record((short)109);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        request.setTargetName(contactId);
        out.write(code);
        out.write(2);
        request.setPacketData(out.toByteArray());
        this.outbox.addElement(request);
        wake(true);
    }

    public final void sendGameDecline(String contactId, short code)
    {
        if (!(isConnected())) {
            return;
        }
        Record request = new Record((short)109);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        request.setTargetName(contactId);
        out.write(code);
        out.write(3);
        request.setPacketData(out.toByteArray());
        this.outbox.addElement(request);
        wake(true);
    }

    public final void sendGameLeave(String contactId, short code)
    {
        if (!(isConnected())) {
            return;
        }
        Record request = new Record((short)109);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        request.setTargetName(contactId);
        out.write(code);
        out.write(4);
        request.setPacketData(out.toByteArray());
        this.outbox.addElement(request);
        wake(true);
    }

    public final void sendReplayRequest(String contactId, short code)
    {
        if (!(isConnected())) {
            return;
        }
        Record request = new Record((short)109);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        request.setTargetName(contactId);
        out.write(code);
        out.write(5);
        request.setPacketData(out.toByteArray());
        this.outbox.addElement(request);
        wake(true);
    }

    public final void sendReplayAccept(String contactId, short code)
    {
        if (!(isConnected())) {
            return;
        }
        Record request = new Record((short)109);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        request.setTargetName(contactId);
        out.write(code);
        out.write(6);
        request.setPacketData(out.toByteArray());
        this.outbox.addElement(request);
        wake(true);
    }

    public final void sendReplayDecline(String contactId, short code)
    {
        if (!(isConnected())) {
            return;
        }
        Record request = new Record((short)109);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        request.setTargetName(contactId);
        out.write(code);
        out.write(7);
        request.setPacketData(out.toByteArray());
        this.outbox.addElement(request);
        wake(true);
    }

    public final void sendGameMove(String contactId, short code, int[] requestTypeList, int[] contentList)
    {
        if (!(isConnected())) {
            return;
        }
        Record request = new Record((short)109);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        request.setTargetName(contactId);
        // The payload is the code byte, then 8 with two shorts from requestTypeList or 9 with
        // none, then two shorts from contentList; code 3, no request list and content {4, 5} give
        // 3, 9, then the bytes of 4 and 5.
        out.write(code);
        if (requestTypeList != null) {
            out.write(8);
            byte[] temp = Record.shortToBytes((short)requestTypeList[0]);
            out.write(temp, 0, temp.length);
            temp = Record.shortToBytes((short)requestTypeList[1]);
            out.write(temp, 0, temp.length);
        }else{
            out.write(9);
        }
        byte[] content = Record.shortToBytes((short)contentList[0]);
        out.write(content, 0, content.length);
        content = Record.shortToBytes((short)contentList[1]);
        out.write(content, 0, content.length);
        request.setPacketData(out.toByteArray());
        this.outbox.addElement(request);
        wake(true);
    }

    /**
     * Sends MainCanvas.lastError as a status event to the secondary service, only with rpc version
     * 2 and non-empty text.
     */
    final void sendAccountCheck()
    {
        if ((MainCanvas.rpcVersion == 2) && 
                        (MainCanvas.lastError != null) && (MainCanvas.lastError.length() > 0))
        {
            Record request = new Record((short)21);
            request.setOwner((short)0);
            request.setSubjectText(MainCanvas.lastError);
            request.setFlag((short)1);
            this.outbox.addElement(request);
            wake(true);
        }
    }
}
