/*
 * SubscribeRequest is a protobuf-lite message describing a subscription. It holds channel and
 * token strings, a recover flag with epoch and offset, payload bytes and further flags, counters
 * and strings, with field numbers from 1 to 19. The static setters cover only recover, offset and
 * epoch, write straight into a given instance, and may be called in any order. newBuilder obtains
 * a SubscribeRequestBuilder through e(int).
 */
package app.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.RawMessageInfo;

import util.MethodKind;

public final class SubscribeRequest extends GeneratedMessageLite {
    /**
     * The first entry of the field metadata list in e(int).
     */
    private int bitField0_;
    private boolean asc_;
    private boolean joinLeave_;
    private boolean positioned_;
    private boolean recoverable_;
    /**
     * Field 13; its slot in the metadata list holds an empty string instead of a name.
     */
    private TagFilter tf_;
    private long flag_;
    private long offset_;
    private ByteString data_ = ByteString.EMPTY;
    private boolean recover_;
    private int limit_;
    private int phase_;
    private int type_;
    private String channel_ = "";
    private String token_ = "";
    private String epoch_ = "";
    private String delta_ = "";
    private String cursor_ = "";
    private static final SubscribeRequest DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    public static final int ASC_FIELD_NUMBER = 19;
    public static final int CHANNEL_FIELD_NUMBER = 1;
    public static final int CURSOR_FIELD_NUMBER = 17;
    public static final int DATA_FIELD_NUMBER = 8;
    public static final int DELTA_FIELD_NUMBER = 12;
    public static final int EPOCH_FIELD_NUMBER = 6;
    public static final int FLAG_FIELD_NUMBER = 14;
    public static final int JOIN_LEAVE_FIELD_NUMBER = 11;
    public static final int LIMIT_FIELD_NUMBER = 18;
    public static final int OFFSET_FIELD_NUMBER = 7;
    public static final int PHASE_FIELD_NUMBER = 16;
    public static final int POSITIONED_FIELD_NUMBER = 9;
    public static final int RECOVERABLE_FIELD_NUMBER = 10;
    public static final int RECOVER_FIELD_NUMBER = 3;
    public static final int TF_FIELD_NUMBER = 13;
    public static final int TOKEN_FIELD_NUMBER = 2;
    public static final int TYPE_FIELD_NUMBER = 15;

    /**
     * Only ever sets the flag to true; nothing here clears it, so a reused instance keeps it set.
     */
    public static void setRecover(SubscribeRequest subscribeRequest) {
        subscribeRequest.recover_ = true;
    }

    public static void setOffset(SubscribeRequest subscribeRequest, long j) {
        // Accepts any long, including negative values, without a range check.
        subscribeRequest.offset_ = j;
    }

    public static void setEpoch(SubscribeRequest subscribeRequest, String str) {
        // A null epoch throws NullPointerException from getClass before the assignment, so epoch_
        // stays non-null.
        str.getClass();
        subscribeRequest.epoch_ = str;
    }


    static {
        SubscribeRequest subscribeRequest = new SubscribeRequest();
        DEFAULT_INSTANCE = subscribeRequest;
        GeneratedMessageLite.registerDefaultInstance(SubscribeRequest.class, subscribeRequest);
    }

    /**
     * The shared instance with every field at its default: empty strings, false flags and zero
     * numbers.
     */
    public static SubscribeRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static SubscribeRequestBuilder newBuilder() {
        // As in ConnectRequest.newBuilder, calls e with argument 5 and casts the result, here to
        // SubscribeRequestBuilder.
        GeneratedMessageLite.Builder generatedMessageBuilder = (GeneratedMessageLite.Builder) DEFAULT_INSTANCE.e(5);
        return (SubscribeRequestBuilder) generatedMessageBuilder;
    }

    @Override
    public final Object e(int i) {
        switch (MethodKind.ordinalOf(i)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // After bitField0_ the names follow field numbers, with 4 and 5 unused, and slots
                // 13 (tf) and 19 (asc) hold empty strings. Example: offset_ is sixth, after
                // bitField0_, channel 1, token 2, recover 3 and epoch 6, because its number is 7.
                Object[] os = {"bitField0_", "channel_", "token_", "recover_", "epoch_", "offset_", "data_", "positioned_", "recoverable_", "joinLeave_", "delta_", "", "flag_", "type_", "phase_", "cursor_", "limit_", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", os);
            case 3:
                return new SubscribeRequest();
            case 4:
                return new SubscribeRequestBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser protoParser = PARSER;
                // Lazy double-checked parser creation, locked on SubscribeRequest.class.
                if (protoParser == null) {
                    synchronized (SubscribeRequest.class) {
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
}
