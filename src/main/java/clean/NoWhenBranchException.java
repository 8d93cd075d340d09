package clean;

/** A `when` over the package kinds met none of its branches (Kotlin's NoWhenBranchMatchedException). */
public class NoWhenBranchException extends kotlin.NoWhenBranchMatchedException {
}
