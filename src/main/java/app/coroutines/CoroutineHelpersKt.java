/*
 * Starts or resumes coroutines through their interceptor, resuming them with Unit. Any throwable
 * raised along the way is first delivered to the completion continuation as a failure result and
 * then rethrown to the caller.
 */
package app.coroutines;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.internal.DispatchedContinuationKt;

public abstract class CoroutineHelpersKt {
    /**
     * Reports the failure to completion first, then rethrows the same throwable. The catch also
     * passes on anything resumeWith itself throws, and sneakyThrow lets checked exceptions leave
     * without a throws clause.
     */
    private static final void resumeWithException(Continuation completion, Throwable exception) {
        try {
            completion.resumeWith(ResultKt.createFailure(exception));
            throw exception;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final void startCoroutine(Function1 function, Continuation completion) {
        try {
            // createCoroutineUnintercepted builds the coroutine without running it, and
            // intercepted wraps it for its dispatcher. resumeCancellableWith with Unit then starts
            // the body.
            Continuation intercepted = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(function, completion));
            // The optional third argument is left at its default, null.
            DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE, null);
        } catch (Throwable e) {
            resumeWithException(completion, e);
        }
    }

    /**
     * Same steps as startCoroutine, except the body receives receiver and onCancellation is passed
     * on to resumeCancellableWith.
     */
    public static final void startCoroutineWithReceiver(Function2 function, Object receiver, Continuation completion, Function1 onCancellation) {
        try {
            Continuation intercepted = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(function, receiver, completion));
            DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE, onCancellation);
        } catch (Throwable e) {
            resumeWithException(completion, e);
        }
    }

    /**
     * Resumes an existing continuation with Unit through its interceptor. Failures are reported to
     * completion, which can be a different continuation from the one being resumed.
     */
    public static final void resumeWithUnit(Continuation continuation, Continuation completion) {
        try {
            Continuation intercepted = IntrinsicsKt.intercepted(continuation);
            DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE, null);
        } catch (Throwable e) {
            resumeWithException(completion, e);
        }
    }

    public static void startCoroutineWithReceiver$default(Function2 function, Object receiver, Continuation completion, Function1 onCancellation, int mask, Object unused) {
        // When the bit with value 4 is set in mask, onCancellation is replaced by null before
        // delegating; the last argument is never read.
        if((mask & 4) != 0) {
            onCancellation = null;
        }

        startCoroutineWithReceiver(function, receiver, completion, onCancellation);
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
