// Stand-in for android.support.v4.app.a, the mode handed to the lifecycle helper com.pujia.i.
package android.support.v4.app;

public enum a
{
    b1
}
