/*
 * Part of the backend stand-in (see Backend): registration by SMS code. The SMS that can't be
 * sent here is kept in an outbox that tests read.
 */
package backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class LoginApi extends Part {

    /** A code request: its id, the mobile and the code "sent" to it. */
    public static class Sms {
        public String id, mobile, code;
    }

    /** Every code sent, oldest first. */
    public final List<Sms> outbox = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    @Override
    protected void register() {
        backend.route("Register/RequestCode", r -> {
            String mobile = r.p("mobile");
            if (!mobile.matches("09\\d{9}"))
                return Backend.error("شماره موبایل معتبر نیست", null);
            Sms sms = new Sms();
            sms.id = String.valueOf(outbox.size() + 1);
            sms.mobile = mobile;
            sms.code = String.valueOf(10000 + random.nextInt(90000));
            outbox.add(sms);
            return Backend.ok(sms.id, "کد تایید برای شما ارسال شد");
        });
        backend.route("Register/VerifyCode", r -> {
            for (Sms sms : outbox)
                if (sms.id.equals(r.p("id")) && sms.mobile.equals(r.p("mobile")) && sms.code.equals(r.p("vcode")))
                    return Backend.ok(memberFor(sms.mobile), "خوش آمدید");
            return Backend.error("کد تایید اشتباه است", null);
        });
    }

    /** The member with this mobile, created on its first login. */
    public JsonObject memberFor(String mobile) {
        for (JsonObject m : backend.members.values())
            if (m.get("mbrMobile").getAsString().equals(mobile))
                return m;
        JsonObject m = new JsonObject();
        String id = String.valueOf(backend.members.size() + 1);
        m.addProperty("mbrID", id);
        m.addProperty("mbrMobile", mobile);
        m.addProperty("mbrStatus", true);
        backend.members.put(id, m);
        return m;
    }
}
