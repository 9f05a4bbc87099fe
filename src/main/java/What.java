/**
 * Prints two lines marked with the @(#) tag that the what utility searches for, identifying this
 * build.
 */
public
class  What {
	public static void main (String[] args) {
		System.out.println(
			"@(#)" +
			"/repo/jenkins1/workspace/OAM_Delivery/repo/crbs/build/lm/emas/emServicesLmU emserv jvm VIEW_UNDEFINED\n" +
			"@(#)CXC1322459/24 R40T ${datetime} 00000000-00000000-0000"
			+ "\n"
		);
	}
}
