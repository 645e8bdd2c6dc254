// Stand-in for the ad SDK's ad request (an ad service is not rebuilt here).
package b.b.b.a.a;

public class d {
	public static class a_2 {
		public d a() {
			return new d();
		}
	}
}
