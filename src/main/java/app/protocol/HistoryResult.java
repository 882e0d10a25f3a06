/*
 * HistoryResult is a protobuf-lite message with a recoverable flag, a stream epoch and offset, a
 * positioned flag and a bytes payload. Its getters read the fields directly. The string and bytes
 * fields start as an empty string and ByteString.EMPTY, so no getter returns null on a fresh
 * instance. e(int) gives the library its metadata, new instances, a MessageBuilder and a shared
 * parser.
 */
package app.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.RawMessageInfo;

import util.MethodKind;

public final class HistoryResult extends GeneratedMessageLite {
    private boolean recoverable_;
    private boolean positioned_;
    private long offset_;
    private String epoch_ = "";
    private ByteString data_ = ByteString.EMPTY;
    private static final HistoryResult DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    /**
     * Field numbers 2 and 3 are unused here: recoverable is 1 and the rest run from 4 to 7.
     */
    public static final int DATA_FIELD_NUMBER = 7;
    public static final int EPOCH_FIELD_NUMBER = 4;
    public static final int OFFSET_FIELD_NUMBER = 5;
    public static final int POSITIONED_FIELD_NUMBER = 6;
    public static final int RECOVERABLE_FIELD_NUMBER = 1;


    static {
        HistoryResult historyResult = new HistoryResult();
        DEFAULT_INSTANCE = historyResult;
        GeneratedMessageLite.registerDefaultInstance(HistoryResult.class, historyResult);
    }

    /**
     * Returns the single instance created in the static block, with every field at its default.
     */
    public static HistoryResult getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object e(int i) {
        switch (MethodKind.ordinalOf(i)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // The order follows field numbers 1, 4, 5, 6 and 7 (recoverable, epoch, offset,
                // positioned, data), not the declaration order above.
                Object[] os = {"recoverable_", "epoch_", "offset_", "positioned_", "data_"};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", os);
            case 3:
                return new HistoryResult();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser protoParser = PARSER;
                if (protoParser == null) {
                    synchronized (HistoryResult.class) {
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

    public final ByteString getData() {
        return this.data_;
    }

    public final String getEpoch() {
        return this.epoch_;
    }

    public final long getOffset() {
        // Is 0 on a fresh instance.
        return this.offset_;
    }

    public final boolean isPositioned() {
        return this.positioned_;
    }

    public final boolean isRecoverable() {
        return this.recoverable_;
    }
}
