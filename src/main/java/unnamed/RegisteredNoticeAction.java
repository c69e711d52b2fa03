/*
 * Action that shows a message naming the registered account together with the password currently
 * typed into the login screen's password field.
 */
package unnamed;

final class RegisteredNoticeAction implements Action
{
    final private String account;
    
    RegisteredNoticeAction(final String account) {
        this.account = account;
    }
    
    @Override
    public final void perform() {
        Game.showMessage("Tài khoản " + this.account + " với M.Khẩu: " + LoginScreen.getInstance().passwordField.getString() + " đã được đăng ký.Vui lòng thoát game và chờ trong ít phút.");
    }
}
