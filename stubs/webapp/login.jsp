<%-- 登录的替身：accountid 存入 session，由 ResourceUtil 读取 --%>
<% session.setAttribute("shangJiaAccountId", request.getParameter("accountid")); %>
