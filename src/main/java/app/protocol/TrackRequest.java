/*
 * TrackRequest is a protobuf-lite message with channel and token strings, an int type and two
 * repeated lists, track and untrack, numbered 1 to 5. The static block registers the default
 * instance. e(int) gives the library its field metadata, new instances, a BackEventReader builder
 * and a parser created once on demand.
 */
package app.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;
import com.google.protobuf.RawMessageInfo;

import util.MethodKind;

public final class TrackRequest extends GeneratedMessageLite {
    private String channel_ = "";
    private String token_ = "";
    private Internal.ProtobufList track_ = com.google.protobuf.b0_2.d;
    /**
     * Field initializers run in textual order, so track_ is already assigned here and both lists
     * start as the same object.
     */
    private Internal.ProtobufList untrack_ = track_;
    private static final TrackRequest DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    public static final int CHANNEL_FIELD_NUMBER = 1;
    public static final int TOKEN_FIELD_NUMBER = 2;
    public static final int TRACK_FIELD_NUMBER = 4;
    public static final int TYPE_FIELD_NUMBER = 3;
    public static final int UNTRACK_FIELD_NUMBER = 5;
    /**
     * Declared after the constants but still field 3; it starts at 0.
     */
    private int type_;

    static {
        TrackRequest trackRequest = new TrackRequest();
        DEFAULT_INSTANCE = trackRequest;
        GeneratedMessageLite.registerDefaultInstance(TrackRequest.class, trackRequest);
    }

    @Override
    public final Object e(int i) {
        switch (MethodKind.ordinalOf(i)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Fields are listed in number order 1 to 5. LoadMessagesBlock follows track_ as
                // its element class, while untrack_ has no class entry after it.
                Object[] os = {"channel_", "token_", "type_", "track_", LoadMessagesBlock.class, "untrack_"};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", os);
            case 3:
                return new TrackRequest();
            case 4:
                return new BackEventReader(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser protoParser = PARSER;
                if (protoParser == null) {
                    synchronized (TrackRequest.class) {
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
