/*
 * StreamPosition is a protobuf-lite message pairing a long offset (field 1) with a string epoch
 * (field 2). The static block registers the default instance. e(int) supplies the library with
 * metadata, new instances, a BackEventReader builder and a parser created once on demand.
 */
package app.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.RawMessageInfo;

import util.MethodKind;

public final class StreamPosition extends GeneratedMessageLite {
    private long offset_;
    /**
     * Starts as an empty string, so it is non-null before any parse.
     */
    private String epoch_ = "";
    private static final StreamPosition DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    public static final int EPOCH_FIELD_NUMBER = 2;
    public static final int OFFSET_FIELD_NUMBER = 1;


    static {
        StreamPosition streamPosition = new StreamPosition();
        DEFAULT_INSTANCE = streamPosition;
        GeneratedMessageLite.registerDefaultInstance(StreamPosition.class, streamPosition);
    }

    @Override
    public final Object e(int i) {
        switch (MethodKind.ordinalOf(i)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // The order follows field numbers: offset 1, then epoch 2.
                Object[] os = {"offset_", "epoch_"};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", os);
            case 3:
                return new StreamPosition();
            case 4:
                return new BackEventReader(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser protoParser = PARSER;
                if (protoParser == null) {
                    synchronized (StreamPosition.class) {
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
