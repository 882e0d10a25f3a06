/*
 * Command is a protobuf-lite message holding an int id and thirteen fields of other types, each
 * numbered by a FIELD_NUMBER constant. parseDelimitedFrom reads one length-prefixed Command from a
 * stream. It decodes the varint length, merges the following bytes into a fresh instance through
 * the library schema, then checks that the result is initialized. The static block creates
 * DEFAULT_INSTANCE, which e(int) hands to the library along with field metadata, new instances, a
 * builder and a shared parser.
 */
package app.protocol;

import androidx.datastore.preferences.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.Protobuf;
import com.google.protobuf.RawMessageInfo;
import com.google.protobuf.Schema;
import com.google.protobuf.UninitializedMessageException;

import decoding.CodedStreamReader;
import util.MethodKind;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public final class Command extends GeneratedMessageLite {
    /**
     * hasId tests the bit with value 2.
     */
    private int bitField0_;
    private int id_;
    private RefreshRequest refresh_;
    private ProtocolError error_;
    private OnBackCallback presenceStats_;
    private LoadMessagesContinuation subscribe_;
    private ChartSortOrder ping_;
    private ChatItem rpc_;
    private HistoryRequest history_;
    private MessageStatus connect_;
    private PresenceRequest presence_;
    private PublishRequest publish_;
    private PushMessage push_;
    private SubRefreshResult subRefresh_;
    private UnsubscribeRequest unsubscribe_;
    private static final Command DEFAULT_INSTANCE;
    public static final int CONNECT_FIELD_NUMBER = 5;
    public static final int ERROR_FIELD_NUMBER = 2;
    public static final int HISTORY_FIELD_NUMBER = 11;
    public static final int ID_FIELD_NUMBER = 1;
    public static final int PING_FIELD_NUMBER = 12;
    /**
     * Built lazily in e(int). It is volatile so that a thread that reads it as non-null also sees
     * the finished parser.
     */
    private static volatile Parser PARSER;
    public static final int PRESENCE_FIELD_NUMBER = 9;
    public static final int PRESENCE_STATS_FIELD_NUMBER = 10;
    public static final int PUBLISH_FIELD_NUMBER = 8;
    public static final int PUSH_FIELD_NUMBER = 4;
    public static final int REFRESH_FIELD_NUMBER = 14;
    public static final int RPC_FIELD_NUMBER = 13;
    public static final int SUBSCRIBE_FIELD_NUMBER = 6;
    public static final int SUB_REFRESH_FIELD_NUMBER = 15;
    public static final int UNSUBSCRIBE_FIELD_NUMBER = 7;


    // Reads a varint length prefix, then a message of that length; returns null at end of stream.
    public static Command parseDelimitedFrom(ByteArrayInputStream byteArrayInputStream) {
        try {
            GeneratedMessageLite parseFrom;
            ExtensionRegistryLite emptyRegistry = ExtensionRegistryLite.a();
            int firstByte;
            int readFromInputStream = 0;
            try {
                // read() gives -1 at end of stream, which is the only case that yields null
                // instead of an exception.
                firstByte = byteArrayInputStream.read();
                if (firstByte != -1) {
                    // The first byte has already been consumed, so it is passed in and the decoder
                    // reads the rest. Example: bytes 0xAC 0x02 give 44 + (2 << 7) = 300.
                    readFromInputStream = CodedInputStream.readRawVarint32(firstByte, byteArrayInputStream);
                }
            } catch (InvalidProtocolBufferException e) {
                // When e.a is set, the error is wrapped in a new InvalidProtocolBufferException
                // with the same message; otherwise it is rethrown unchanged.
                throw e.a ? new InvalidProtocolBufferException(e.getMessage(), e) : e;
            } catch (IOException e2) {
                throw new InvalidProtocolBufferException(e2.getMessage(), e2);
            }
            if (firstByte == -1) {
                parseFrom = null;
            } else {
                com.google.protobuf.a_2 streamInput = new com.google.protobuf.a_2(readFromInputStream, byteArrayInputStream);
                com.google.protobuf.k codedInput = new com.google.protobuf.k(streamInput);
                // parseFrom is the target instance that the schema merges into and that is
                // returned after the checks.
                parseFrom = DEFAULT_INSTANCE.k();
                try {
                    Schema schema = Protobuf.INSTANCE.schemaFor(parseFrom.getClass());
                    // A reader already attached to the input is reused; a new CodedStreamReader is
                    // built only when none is attached.
                    CodedStreamReader reader = (CodedStreamReader) codedInput.c;
                    schema.mergeFrom(parseFrom, reader == null ? new CodedStreamReader(codedInput) : reader, emptyRegistry);
                    schema.b(parseFrom);
                } catch (InvalidProtocolBufferException e) {
                    throw e.a ? new InvalidProtocolBufferException(e.getMessage(), e) : e;
                } catch (UninitializedMessageException e) {
                    throw new InvalidProtocolBufferException(e.getMessage());
                } catch (IOException e) {
                    // Parse errors wrapped in an IOException or RuntimeException are unwrapped, so
                    // callers see the InvalidProtocolBufferException itself.
                    if (e.getCause() instanceof InvalidProtocolBufferException) {
                        throw (InvalidProtocolBufferException) e.getCause();
                    }
                    throw new InvalidProtocolBufferException(e.getMessage(), e);
                } catch (RuntimeException e) {
                    if (e.getCause() instanceof InvalidProtocolBufferException) {
                        throw (InvalidProtocolBufferException) e.getCause();
                    }
                    throw e;
                }
                codedInput.a(0);
            }
            // A null result from end of stream is returned as is. A parsed message must pass
            // isInitialized, or an InvalidProtocolBufferException follows.
            if (parseFrom == null || GeneratedMessageLite.isInitialized(parseFrom, true)) {
                Command command = (Command) parseFrom;
                return command;
            }
            UninitializedMessageException incompleteMessageException = new UninitializedMessageException();
            throw new InvalidProtocolBufferException(incompleteMessageException.getMessage());
        } catch (Throwable thrown) {
            // sneakyThrow lets the checked InvalidProtocolBufferException escape without a throws
            // clause and keeps the original exception object.
            throw sneakyThrow(thrown);
        }
    }

    static {
        Command command = new Command();
        DEFAULT_INSTANCE = command;
        GeneratedMessageLite.registerDefaultInstance(Command.class, command);
    }

    @Override
    public final Object e(int i) {
        // Case 0 returns byte 1, 1 returns null, 2 field metadata, 3 a new empty Command, 4 a
        // builder, 5 the shared default and 6 the parser; other values throw
        // UnsupportedOperationException.
        switch (MethodKind.ordinalOf(i)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // After bitField0_ the names follow ascending field number: error 2, push 4,
                // connect 5, and so on up to subRefresh 15.
                Object[] os = {"bitField0_", "", "error_", "push_", "connect_", "subscribe_", "unsubscribe_", "publish_", "presence_", "presenceStats_", "history_", "ping_", "rpc_", "refresh_", "subRefresh_"};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", os);
            case 3:
                return new Command();
            case 4:
                return new BackEventReader(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the re-read inside the lock stops two threads from each
                // creating and storing a parser.
                Parser protoParser = PARSER;
                if (protoParser == null) {
                    synchronized (Command.class) {
                        protoParser = PARSER;
                        if (protoParser == null) {
                            protoParser = new com.google.protobuf.w_2();
                            PARSER = protoParser;
                        }
                    }
                }
                return protoParser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final MessageStatus getConnect() {
        MessageStatus connect = this.connect_;
        // An unset field gives the type's default instance, so this getter and the other message
        // getters here never return null.
        return connect == null ? MessageStatus.getDefaultInstance() : connect;
    }

    public final ProtocolError getError() {
        ProtocolError error = this.error_;
        return error == null ? ProtocolError.getDefaultInstance() : error;
    }

    public final int getId() {
        return this.id_;
    }

    public final PushMessage getPush() {
        PushMessage push = this.push_;
        return push == null ? PushMessage.getDefaultInstance() : push;
    }

    public final RefreshRequest getRefresh() {
        RefreshRequest refresh = this.refresh_;
        return refresh == null ? RefreshRequest.getDefaultInstance() : refresh;
    }

    public final boolean hasId() {
        // Example: bitField0_ = 3 gives true, and 1 gives false.
        return (this.bitField0_ & 2) != 0;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is thrown as is. The RuntimeException return
        // type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
