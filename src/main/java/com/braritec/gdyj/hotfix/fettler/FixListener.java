package com.braritec.gdyj.hotfix.fettler;

/**
 * Told when Fettler has tried its patches: fixed is false when one could not be applied.
 */
public interface FixListener {
    void onFinish(boolean fixed);
}
