// Stand-in for the ad SDK's ad listener base class: a() is called when an ad is closed.
package b.b.b.a.a;

public class b {
	public void a() {}
}
