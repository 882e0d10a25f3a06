/*
 * Supplies the stored value passed through R.e_2.x with bounds 0 and 1; kind does not change the
 * result.
 */
package app.update;

public final class ProgressSupplier implements W2.a_2 {
    public final int kind;
    public final float value;

    public ProgressSupplier(int kind, float value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return R.e_2.x(value, 0.0f, 1.0f);
            default:
                return R.e_2.x(value, 0.0f, 1.0f);
        }
    }
}
