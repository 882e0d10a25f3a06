/*
 * Serves two unrelated jobs, chosen by the constructor used. The no-argument form keeps a 20-slot
 * ring of timed samples: a() records one, and b() derives a clamped rate of change from the recent
 * run. The five-argument form lays out one line of a slotted layout: d() gets the line's items,
 * c() turns slot sizes and positions into each item's constraint, and the item provider builds
 * each item.
 */
package velocity;

import E3.p_2;

import F3.f_2;

import Q.G_2;

import R.e_2;

import java.util.List;

import o.i_2;

import w.d_2;
import w.l_2;
import w.q_2;
import w.r_2;

public final class b_2 {
    // Depending on the constructor, the fields hold either a ring buffer of samples with its
    // work arrays, or the slot layout, item provider and span provider of a line measurer.
    public int b;
    public final int a;
    public final Object c;
    public final Object d;
    public final Object e;
    public final Object f;

    public b_2(r_2 slots, int itemCount, int spacing, l_2 itemProvider, f_2 spanProvider) {
        this.f = slots;
        this.c = slots;
        this.a = itemCount;
        this.b = spacing;
        this.d = itemProvider;
        this.e = spanProvider;
    }

    /**
     * Throws H1.c_2 unless i_2.c(1) is 0 or 1. The field a then becomes the minimum sample count
     * that b() needs: 3 for 0 and 2 for 1.
     */
    public b_2() {
        int strategy = i_2.c(1);
        if (strategy != 0 && strategy != 1) {
            throw new H1.c_2();
        }
        this.a = strategy != 0 ? 2 : 3;
        this.c = new DataPointAtTime[20];
        this.d = new float[20];
        this.e = new float[20];
        this.f = new float[3];
    }

    /**
     * b is advanced before writing, so starting from b = 0 the first sample lands in slot 1. After
     * slot 19 the index wraps to 0, and the existing objects are overwritten.
     */
    public void a(long time, float value) {
        int nextIndex = (this.b + 1) % 20;
        this.b = nextIndex;
        DataPointAtTime[] array = (DataPointAtTime[]) this.c;
        DataPointAtTime dataPointAtTime = array[nextIndex];
        if (dataPointAtTime == null) {
            dataPointAtTime = new DataPointAtTime();
            array[nextIndex] = dataPointAtTime;
        }
        dataPointAtTime.time = time;
        dataPointAtTime.dataPoint = value;
    }

    public float b(float maximumVelocity) {
        if (!(maximumVelocity > 0.0f)) {
            u3.i_2.i("maximumVelocity should be a positive value. You specified=" + maximumVelocity);
            throw null;
        }
        DataPointAtTime[] history = (DataPointAtTime[]) this.c;
        int index = this.b;
        DataPointAtTime newest = history[index];
        float velocity = 0.0f;
        if (newest != null) {
            float[] values = (float[]) this.d;
            float[] times = (float[]) this.e;
            int count = 0;
            DataPointAtTime previous = newest;
            // Walk back through the ring buffer while samples stay recent and close together.
            while (true) {
                DataPointAtTime point = history[index];
                if (point == null) {
                    break;
                }
                long newestTime = newest.time;
                long pointTime = point.time;
                // For example, with samples at 100, 90, 70 and 20, the first three are kept as
                // times 0, -10 and -30. The sample at 20 stops the walk, because its gap from 70
                // is 50, which exceeds 40.
                float age = newestTime - pointTime;
                float gap = Math.abs(pointTime - previous.time);
                if (age > 100.0f || gap > 40.0f) {
                    break;
                }
                values[count] = point.dataPoint;
                times[count] = -age;
                if (index == 0) {
                    index = 20;
                }
                index--;
                count++;
                if (count >= 20) {
                    break;
                }
                previous = point;
            }
            if (count >= this.a) {
                int strategy = i_2.c(1);
                float slope;
                // Strategy 1 walks the segments from oldest to newest, nudging work toward each
                // segment's velocity and halving the oldest segment's contribution; equal
                // timestamps are skipped. Example: value 5 at time 0 and value 0 at time -10 give
                // a segment velocity of 0.5. Work becomes 0.25, halved to 0.125, so the slope is
                // sqrt(0.25) = 0.5 and the velocity is 500.
                if (strategy != 0) {
                    if (strategy != 1) {
                        throw new H1.c_2();
                    }
                    int last = count - 1;
                    float time = times[last];
                    float work = 0.0f;
                    int i = last;
                    while (i > 0) {
                        int prev = i - 1;
                        float prevTime = times[prev];
                        if (time != prevTime) {
                            float segmentVelocity = (values[i] - values[prev]) / (time - prevTime);
                            float current = Math.signum(work) * (float) Math.sqrt(Math.abs(work) * 2);
                            work += Math.abs(segmentVelocity) * (segmentVelocity - current);
                            if (i == last) {
                                work *= 0.5f;
                            }
                        }
                        i--;
                        time = prevTime;
                    }
                    slope = Math.signum(work) * (float) Math.sqrt(Math.abs(work) * 2);
                } else {
                    slope = 0.0f;
                    try {
                        float[] coefficients = (float[]) this.f;
                        // Strategy 0 uses coefficients[1] as the slope. If G_2.F throws
                        // IllegalArgumentException, the slope stays 0.
                        G_2.F(times, values, count, coefficients);
                        slope = coefficients[1];
                    } catch (IllegalArgumentException ignored) {
                    }
                }
                velocity = slope * 1000;
            } else {
                velocity = 0.0f;
            }
        }
        // Zero and NaN return 0. Otherwise the sign decides: positive values go to e_2.v with the
        // limit, and negative values go to e_2.u with its negation.
        if (velocity == 0.0f || Float.isNaN(velocity)) {
            return 0.0f;
        }
        if (velocity > 0.0f) {
            return e_2.v(velocity, maximumVelocity);
        }
        return e_2.u(velocity, -maximumVelocity);
    }

    public long c(int slot, int span) {
        int width;
        r_2 slots = (r_2) this.c;
        int[] sizes = slots.a;
        // A multi-slot width runs from the start of the first slot to the end of the last, gaps
        // included. For example, positions {0, 100, 210} and sizes {90, 100, 80} with slot 1 and
        // span 2 give 210 + 80 - 100 = 190.
        if (span == 1) {
            width = sizes[slot];
        } else {
            int end = (slot + span) - 1;
            int[] positions = slots.b;
            width = (positions[end] + sizes[end]) - positions[slot];
        }
        int clamped = width >= 0 ? width : 0;
        if (clamped >= 0) {
            return e_2.G(clamped, clamped, 0, Integer.MAX_VALUE);
        }
        G_2.K("width(" + clamped + ") must be >= 0");
        throw null;
    }

    public q_2 d(int line) {
        p_2 lineSpan = ((f_2) this.e).c(line);
        int start = lineSpan.b;
        Object items = lineSpan.c;
        int size = ((List) items).size();
        // There is no spacing for an empty line or for the line that ends at the final item. For
        // example, with a = 10, a line starting at 7 with 3 items gets 0.
        int spacing = (size == 0 || start + size == this.a) ? 0 : this.b;
        w.p_2[] placed = new w.p_2[size];
        int offset = 0;
        for (int i = 0; i < size; i++) {
            // offset advances by each item's span. So spans 1 and 2 from start 4 put item 4 at
            // slot 0 and item 5 at slots 1 to 2.
            int itemSpan = (int) ((d_2) ((List) items).get(i)).a;
            long constraints = c(offset, itemSpan);
            w.p_2 item = ((l_2) this.d).a(start + i, offset, itemSpan, spacing, constraints);
            offset += itemSpan;
            placed[i] = item;
        }
        return new q_2(line, placed, (r_2) this.f, (List) items, spacing);
    }
}
