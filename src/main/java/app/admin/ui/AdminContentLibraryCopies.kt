/*
 * Library code that was copied into AdminContent.kt, moved here as it was. It stays out of the
 * build: the libraries' own classes are used instead.
 *  - LazyLayoutContainer: compose-foundation's LazyLayout (SubcomposeLayout host of a lazy layout);
 *  - requireJsonEncoder/requireJsonDecoder: kotlinx-serialization-json's asJsonEncoder/asJsonDecoder;
 *  - collectWithLifecycle: lifecycle-runtime-compose's collectAsStateWithLifecycle;
 *  - measurePage: compose-foundation's pager measurePage;
 *  - lazyBeyondBounds: compose-foundation's lazyLayoutBeyondBoundsModifier;
 *  - scrollIntoView: compose-foundation's BringIntoView scrollIntoView;
 *  - ValueDecoder: kotlinx-serialization's AbstractDecoder.
 */
package app.admin.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

// Hosts a lazily measured layout whose items are provided on demand.
@Composable
fun LazyLayoutContainer(
    itemProvider: () -> Any?,
    modifier: Modifier,
    prefetchState: x.L_2?,
    measurePolicy: SubcomposeMeasureScope.(Constraints) -> MeasureResult
) {
    // rememberUpdatedState lets the measure lambda below read the newest itemProvider, without the
    // layout restarting when the caller passes a new lambda.
    val currentItemProvider = rememberUpdatedState(itemProvider)
    SaveableItemsHost {
        // SubcomposeLayout hands measurePolicy a SubcomposeMeasureScope, so items can be composed
        // on demand for the given constraints.
        SubcomposeLayout(modifier = modifier) { constraints ->
            currentItemProvider.value.invoke()
            // The provider is invoked on every measure pass before measurePolicy and its result is
            // dropped, so only its side effects count.
            measurePolicy(constraints)
        }
    }
}

/**
 * Only checks the type and returns nothing. An encoder of any other class throws
 * IllegalStateException, and the message names that class.
 */
fun Encoder.requireJsonEncoder() {
    if ((this as? y3.u_2) == null) {
        throw IllegalStateException(
            "This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got " + this::class
        )
    }
}

/**
 * Unlike requireJsonEncoder, this returns the cast decoder for direct use; a mismatch throws
 * IllegalStateException.
 */
fun Decoder.requireJsonDecoder(): x3.k {
    return this as? x3.k
        ?: throw IllegalStateException(
            "This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got " + this::class
        )
}

/**
 * produceState restarts the collector whenever initialValue, the flow, lifecycle, minActiveState
 * or context changes, and the State starts at initialValue.
 */
@Composable
fun <T> Flow<T>.collectWithLifecycle(
    initialValue: T,
    lifecycle: Lifecycle,
    minActiveState: Lifecycle.State,
    context: CoroutineContext
): State<T> = produceState(initialValue, this, lifecycle, minActiveState, context) {
    // repeatOnLifecycle cancels collection when the lifecycle drops below minActiveState and
    // starts a new collect when it returns, so a cold flow runs again from its start.
    lifecycle.repeatOnLifecycle(minActiveState) {
        // With EmptyCoroutineContext, withContext keeps the producer's own context, so collection
        // runs where produceState started it.
        withContext(context) {
            this@collectWithLifecycle.collect { value = it }
        }
    }
}

/**
 * Seeds the State with the StateFlow's current value and collects only while the owner from
 * LocalLifecycleOwner is at least STARTED.
 */
@Composable
fun <T> StateFlow<T>.collectWithLifecycle(): State<T> =
    collectWithLifecycle(
        value,
        LocalLifecycleOwner.current.lifecycle,
        Lifecycle.State.STARTED,
        EmptyCoroutineContext
    )

fun measurePage(
    scope: x.D_2,
    index: Int,
    constraints: Long,
    itemProvider: y.t_2,
    visualPageOffset: Long,
    orientation: r.a0_2,
    horizontalAlignment: b0.c_2?,
    verticalAlignment: Alignment.Vertical?,
    layoutDirection: U0.k,
    reverseLayout: Boolean,
    pageAvailableSize: Int
): y.j_2 {
    // The key is read from the provider before the page content is measured, and both use the same
    // index.
    val key = itemProvider.c(index)
    val placeables = scope.a(index, constraints)
    return y.j_2(
        index,
        pageAvailableSize,
        placeables,
        visualPageOffset,
        key,
        orientation,
        horizontalAlignment,
        verticalAlignment,
        layoutDirection,
        reverseLayout
    )
}

@Composable
fun Modifier.lazyBeyondBounds(
    state: x.r_2,
    beyondBoundsInfo: r.b_2,
    layoutDirection: U0.k,
    orientation: r.a0_2,
    enabled: Boolean
): Modifier {
    // When disabled, the chain is returned as is and no beyond-bounds modifier is added.
    if (!enabled) return this
    return this.then(
        remember(state, beyondBoundsInfo, false, layoutDirection, orientation) {
            x.q_2(state, beyondBoundsInfo, layoutDirection, orientation)
        }
    )
}

/**
 * Returns without scrolling when the flag it reads on the node is false. Otherwise it finds a
 * parent, building one from this node if none is found, and passes it the coordinates with a
 * lambda that yields rect, which may be null.
 */
suspend fun z0.m_2.scrollIntoView(rect: h0.d_2?) {
    if (!(this as b0.p_2).a_3.m) return
    val coordinates = z0.f_2.u(this)
    val parent: z.a_2? = if (!(this as b0.p_2).a_3.m) {
        null
    } else {
        z0.f_2.j(this, z.i_2.p) as z.a_2? ?: z.j_2(this)
    }
    parent?.r0(coordinates) { rect }
}

// Decodes every primitive from a single untyped value supplied by subclasses.
@OptIn(ExperimentalSerializationApi::class)
abstract class ValueDecoder : Decoder, CompositeDecoder {

    /**
     * The only source of data. The default throws, so a subclass must override it, and as an
     * abstract class it also supplies decodeElementIndex, decodeNull and serializersModule.
     */
    open fun decodeValue(): Any = throw s3.e_2("${this::class} can't retrieve untyped values")

    /**
     * Each primitive is a plain cast of decodeValue(), with no widening: a boxed Int where
     * decodeLong asks for Long throws ClassCastException.
     */
    override fun decodeString(): String = decodeValue() as String

    override fun decodeFloat(): Float = decodeValue() as Float

    /**
     * Element variants ignore descriptor and index and call the plain decoder, so the order of
     * values depends only on decodeValue.
     */
    override fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float = decodeFloat()

    override fun decodeDouble(): Double = decodeValue() as Double

    /**
     * Nested structures read from this same decoder, and endStructure does nothing, so entering
     * and leaving a structure keeps no state.
     */
    override fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder = this

    /**
     * Looks up the element's descriptor, but decodeInline returns this decoder whatever it is.
     */
    override fun decodeInlineElement(descriptor: SerialDescriptor, index: Int): Decoder =
        decodeInline(descriptor.getElementDescriptor(index))

    override fun decodeLong(): Long = decodeValue() as Long

    override fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean = decodeBoolean()

    override fun decodeBoolean(): Boolean = decodeValue() as Boolean

    override fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String = decodeString()

    /**
     * Always reports non-null unless a subclass overrides it, so by default every nullable element
     * is handed to its deserializer.
     */
    override fun decodeNotNullMark(): Boolean = true

    override fun decodeChar(): Char = decodeValue() as Char

    /**
     * The enum index must come from decodeValue as an Int, and no range check against
     * enumDescriptor is made.
     */
    override fun decodeEnum(enumDescriptor: SerialDescriptor): Int = decodeValue() as Int

    override fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long = decodeLong()

    /**
     * Hands this decoder to the deserializer, which reads its parts back through the methods of
     * this class.
     */
    override fun <T> decodeSerializableValue(deserializer: DeserializationStrategy<T>): T =
        deserializer.deserialize(this)

    override fun endStructure(descriptor: SerialDescriptor) {
    }

    override fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char = decodeChar()

    /**
     * Returns null only when the deserializer's type is not nullable and decodeNotNullMark reports
     * false; with the default mark, the value is always decoded.
     */
    override fun <T : Any> decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T?>,
        previousValue: T?
    ): T? =
        if (!deserializer.descriptor.isNullable && !decodeNotNullMark()) null else decodeSerializableValue(deserializer)

    override fun decodeInline(descriptor: SerialDescriptor): Decoder = this

    override fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double = decodeDouble()

    override fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short = decodeShort()

    /**
     * previousValue is ignored, so each element is decoded anew rather than merged into an earlier
     * value.
     */
    override fun <T> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T>,
        previousValue: T?
    ): T = decodeSerializableValue(deserializer)

    override fun decodeInt(): Int = decodeValue() as Int

    override fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int = decodeInt()

    override fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte = decodeByte()

    /**
     * Byte and Short casts fail on a boxed Int as well, so decodeValue must yield the exact boxed
     * type each call asks for.
     */
    override fun decodeByte(): Byte = decodeValue() as Byte

    override fun decodeShort(): Short = decodeValue() as Short
}
